/*
 * Plays the closing gunfight cutscene on fixed timers, then offers a level-select dialog that
 * leads to a new game part or back to the menu. The cowboy and enemy images swap textures through
 * delayed actions attached to each image. The last step is a scene-level delay that shows the
 * dialog. The music and atlas are owned here and released in dispose.
 */
package com.brivarix.gunfight.scenes.part2;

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

    /**
     * Started in create and stopped and disposed in dispose.
     */
    Music music;
    SelectLevelDialog selectLevelDialog;
    /**
     * Texture source for the level-select dialog. It is disposed together with the scene.
     */
    TextureAtlas atlas = new TextureAtlas("menu/");

    @Override
    public void create() {
        HUD hud = getGameStage().getHUD();
        // The inventory hand slot and menu button are hidden for the cutscene.
        hud.getHandSlot().setVisible(false);
        hud.getMenuButton().setVisible(false);
        new BlindEffect().fadeOut(getGameStage(), 3);
        setBackground("end/bg.jpg");
        getSoundManager().load("revolver_shot", "revolver_click", "revolver_shot_set2");
        Image cowboy = new Image(loadTexture("end/cowboy0.png"));
        // At 15s the cowboy switches to his firing pose and the revolver shot plays. getActor()
        // here returns the cowboy image.
        cowboy.addAction(Actions.delay(15f, new Action() {
            @Override
            public boolean act(float delta) {
                Texture texture = loadTexture("end/cowboy1.png");
                ((Image) getActor()).setDrawable(new TextureRegionDrawable(new TextureRegion(texture)));
                getSoundManager().play("revolver_shot");
                return true;
            }
        }));
        addActor(cowboy);
        Image enemy = new Image(loadTexture("end/enemy0.png"));
        enemy.setPosition(424, 0);
        // Enemy timeline: at 14s he switches to enemy1, at 16s he fires (muzzle animation plus
        // enemy2), and at 19s the dialog appears.
        enemy.addAction(Actions.delay(14f, new Action() {
            @Override
            public boolean act(float delta) {
                Texture texture = loadTexture("end/enemy1.png");
                ((Image) getActor()).setDrawable(new TextureRegionDrawable(new TextureRegion(texture)));
                getActor().addAction(Actions.delay(2f, new Action() {
                    @Override
                    public boolean act(float delta) {
                        addShotAnimation();
                        Texture texture = loadTexture("end/enemy2.png");
                        ((Image) getActor()).setDrawable(new TextureRegionDrawable(new TextureRegion(texture)));
                        // This addAction is the scene's own, so the 3s wait is not tied to the
                        // enemy image.
                        addAction(Actions.delay(3f, new Action() {
                            @Override
                            public boolean act(float delta) {
                                // selectLevelDialog is assigned at the end of create, long before
                                // this runs at about 19s.
                                selectLevelDialog.show(getGameStage());
                                selectLevelDialog.markAsCompleted(1);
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
        music = SoundManager.playMusic("western-showdown");
        // The dialog callbacks add sounds and a blind fade before changing screens.
        selectLevelDialog = new SelectLevelDialog(atlas) {
            @Override
            public void onSelectAtName(final String name) {
                End.this.getSoundManager().play("revolver_click");
                new BlindEffect() {
                    @Override
                    public void onAfter() {
                        // After the 0.5 fade, a fresh GameScreen loads the chosen part and
                        // replaces the current screen.
                        GameScreen gameScreen = new GameScreen();
                        gameScreen.loadPart(name);
                        GunFightGame.getInstance().setScreen(gameScreen);
                    }
                }.fadeIn(getStage(), 0.5f);
            }

            @Override
            public void onClose() {
                End.this.getSoundManager().play("revolver_click");
                new BlindEffect() {
                    @Override
                    public void onAfter() {
                        // Closing the dialog fades for 1, then returns to the main menu.
                        GunFightGame.getInstance().setScreen(new MenuScreen());
                    }
                }.fadeIn(End.this.getGameStage(), 1);
            }

            @Override
            public void onShot() {
                End.this.getSoundManager().play("revolver_shot_set2");
            }
        };
    }

    @Override
    public void dispose() {
        // The music is stopped before it is disposed. The field is then cleared.
        super.dispose();
        music.stop();
        music.dispose();
        music = null;
        atlas.dispose();
    }

    private void addShotAnimation() {
        // Ten frames are loaded from files 0.png to 9.png in index order.
        TextureRegion[] frames = new TextureRegion[10];
        for (int i = 0; i < frames.length; i++) {
            frames[i] = new TextureRegion(loadTexture("end/shot_anim/" + i + ".png"));
        }
        AnimatedSprite as = new AnimatedSprite(frames, 0.05f, false);
        as.setPosition(292, 238);
        // The callback removes the actor it is handed, so the muzzle animation takes itself off
        // the stage when done.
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
