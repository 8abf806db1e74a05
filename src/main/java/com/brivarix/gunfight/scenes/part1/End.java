/*
 * Plays the closing showdown of part one as a timed scene, then offers level selection. On create
 * it hides the HUD controls and fades the screen in. It starts looping clouds, then uses scene2d
 * delay actions to swap the cowboy and enemy images and play shots. When the sequence ends it
 * opens a level dialog that either loads a chosen part into a new GameScreen or returns to the
 * menu. dispose stops and frees the music and the menu atlas that create obtained.
 */
package com.brivarix.gunfight.scenes.part1;

import com.brivarix.gunfight.GunFightGame;
import com.brivarix.gunfight.screens.GameScreen;
import com.brivarix.gunfight.screens.MenuScreen;
import com.brivarix.gunfight.screens.dialogs.SelectLevelDialog;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.screens.stage.HUD;
import com.brivarix.gunfight.utils.AnimatedSprite;
import com.brivarix.gunfight.utils.BlindEffect;
import com.brivarix.gunfight.utils.ICallbackListener;
import com.brivarix.gunfight.utils.SoundManager;
import com.brivarix.gunfight.utils.TextureAtlas;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class End extends AbstractScene {

    Music music;
    SelectLevelDialog selectLevelDialog;
    /**
     * Built when the field is set up and used both for the clouds and for the level dialog;
     * dispose frees it.
     */
    TextureAtlas atlas = new TextureAtlas("menu/");

    @Override
    public void create() {

        HUD hud = getGameStage().getHUD();
        hud.getCoins().setVisible(false);
        hud.getHandSlot().setVisible(false);
        hud.getMenuButton().setVisible(false);

        new BlindEffect().fadeOut(getGameStage(), 3);

        setBackground("end/bg.jpg");

        getSoundManager().load("revolver_shot", "revolver_click", "revolver_shot_set2");

        Image clouds = new Image(atlas.findRegion("clouds"));
        // The clouds start one stage width to the left. Over 20 seconds they slide to x = 0, then
        // jump back by the same width with no delay, and forever repeats this loop.
        clouds.setX(-GameScreen.STAGE_WIDTH);

        clouds.addAction(Actions.forever(Actions.sequence(
                Actions.moveTo(0, 0, 20),
                Actions.moveBy(-GameScreen.STAGE_WIDTH, 0, 0)
        )));

        addActor(clouds);

        Image cowboy = new Image(loadTexture("end/cowboy0.png"));
        cowboy.setPosition(75, 0);

        // At 15 s the cowboy's image changes and the shot sound plays. Returning true ends the
        // action so it runs only once.
        cowboy.addAction(Actions.delay(15, new Action() {
            @Override
            public boolean act(float delta) {
                Texture texture = loadTexture("end/cowboy1.png");
                ((Image)getActor()).setDrawable(new TextureRegionDrawable(new TextureRegion(texture)));
                getSoundManager().play("revolver_shot");
                return true;
            }
        }));

        addActor(cowboy);

        Image enemy = new Image(loadTexture("end/enemy0.png"));
        enemy.setPosition(399, 25);

        // Enemy timeline: its image changes at 14 s, the second change and the muzzle animation
        // come at 16 s (14 + 2), and the dialog opens at 19 s (16 + 3).
        enemy.addAction(Actions.delay(14, new Action() {
            @Override
            public boolean act(float delta) {
                Texture texture = loadTexture("end/enemy1.png");
                ((Image)getActor()).setDrawable(new TextureRegionDrawable(new TextureRegion(texture)));

                getActor().addAction(Actions.delay(2, new Action() {
                    @Override
                    public boolean act(float delta) {
                        addShotAnimation();
                        Texture texture = loadTexture("end/enemy2.png");
                        ((Image)getActor()).setDrawable(new TextureRegionDrawable(new TextureRegion(texture)));
                        // Action has no addAction method, so this call adds the delay to the scene
                        // itself rather than to the enemy actor.
                        addAction(Actions.delay(3, new Action() {
                            @Override
                            public boolean act(float delta) {
                                // selectLevelDialog is assigned at the end of create. That runs
                                // long before this delayed action fires, so the field is already
                                // set here.
                                selectLevelDialog.show(getGameStage());
                                selectLevelDialog.markAsCompleted(0);
                                return true;
                            }
                        }));
                        return true;
                    }
                }));

                return true;
            }
        }));

        addActor(enemy);

        Image cactus1 = new Image(loadTexture("end/cactus1.png"));
        addActor(cactus1);

        Image cactus2 = new Image(loadTexture("end/cactus2.png"));
        cactus2.setPosition(681, 0);
        addActor(cactus2);

        // The returned Music is kept so that dispose can stop it and release it.
        music = SoundManager.playMusic("western-showdown");

        selectLevelDialog = new SelectLevelDialog(atlas) {

            // The fade runs on the dialog's own stage for 0.5 s, and only then is a new GameScreen
            // built that loads the chosen part.
            @Override
            public void onSelectAtName(final String name) {
                getSoundManager().play("revolver_click");
                new BlindEffect() {
                    @Override
                    public void onAfter() {
                        GameScreen gameScreen = new GameScreen();
                        gameScreen.loadPart(name);
                        GunFightGame.getInstance().setScreen(gameScreen);
                    }
                }.fadeIn(getStage(), 0.5f);
            }

            // Closing the dialog fades out over 1 s and then goes back to the menu screen.
            @Override
            public void onClose() {
                getSoundManager().play("revolver_click");
                new BlindEffect() {
                    @Override
                    public void onAfter() {
                        GunFightGame.getInstance().setScreen(new MenuScreen());
                    }
                }.fadeIn(getGameStage(), 1);
            }

            @Override
            public void onShot() {
                getSoundManager().play("revolver_shot_set2");
            }

        };

    }

    @Override
    public void dispose() {
        // The music is stopped before it is disposed, and the field is cleared afterwards.
        super.dispose();
        music.stop();
        music.dispose();
        music = null;
        atlas.dispose();
    }

    private void addShotAnimation() {

        // Loads frames 0 to 9 from end/shot_anim. At 0.05 s each, one run of the animation lasts
        // 0.5 s.
        TextureRegion[] frames = new TextureRegion[10];

        for (int i = 0; i < frames.length; i++) {
            frames[i] = new TextureRegion(loadTexture("end/shot_anim/" + i + ".png"));
        }

        AnimatedSprite as = new AnimatedSprite(frames, .05f, false);

        as.setPosition(323, 237);
        // The callback removes the actor it is given from the scene, so the sprite does not stay
        // on screen.
        as.setCallback(new ICallbackListener() {
            @Override
            public void doAfter(Actor eventListener) {
                eventListener.remove();
            }
        });

        addActor(as);
        as.play();

    }

}
