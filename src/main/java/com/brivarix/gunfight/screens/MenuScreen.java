/*
 * Builds the main menu on a single stage in the constructor: drifting clouds, three animated
 * birds, a cowboy image, rotating image buttons and a sound toggle. It also creates three dialogs
 * whose callbacks play button sounds, reset saved progress, record a rating or start a game part.
 * Click listeners refer to dialogs that are assigned later in the constructor, which works because
 * clicks arrive only after construction ends. render draws a full-window background with its own
 * SpriteBatch and then the stage on top; hide disposes everything.
 */
package com.brivarix.gunfight.screens;

import com.brivarix.gunfight.GunFightGame;
import com.brivarix.gunfight.helpers.InventoryHelper;
import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.screens.dialogs.RateDialog;
import com.brivarix.gunfight.screens.dialogs.ResetDialog;
import com.brivarix.gunfight.screens.dialogs.SelectLevelDialog;
import com.brivarix.gunfight.utils.AnimatedSprite;
import com.brivarix.gunfight.utils.BlindEffect;
import com.brivarix.gunfight.utils.SoundManager;
import com.brivarix.gunfight.utils.TextureAtlas;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class MenuScreen implements Screen {
    public static final String TAG = "MenuScreen";

    public static final int STAGE_WIDTH = 800;
    public static final int STAGE_HEIGHT = 480;
    private SpriteBatch sb;
    private Stage stage;
    private TextureAtlas atlas;
    private Texture backgroundTexture;
    private ResetDialog resetDialog;
    private RateDialog rateDialog;
    private SelectLevelDialog selectLevelDialog;
    private SoundManager soundManager;
    /**
     * Created on the first playMusic call, so it stays null while sound starts disabled.
     */
    private Music music;

    public MenuScreen() {
        sb = new SpriteBatch();
        // keyDown is overridden on the stage, so BACK is handled whenever this stage is the input
        // processor, whichever actor has focus.
        stage = new Stage(new StretchViewport(STAGE_WIDTH, STAGE_HEIGHT)) {
            @Override
            public boolean keyDown(int keyCode) {
                if (keyCode == Input.Keys.BACK) {
                    // The "__rate__" flag is written by the rate dialog's onRate. Once set, BACK
                    // exits directly; until then it shows the rate dialog. Either way the key is
                    // still passed to the stage.
                    if (GunFightGame.getInstance().getPreferences().getBoolean("__rate__", false)) {
                        GunFightGame.getInstance().getRequestHandler().willExit();
                    } else {
                        rateDialog.show(this);
                    }
                }
                return super.keyDown(keyCode);
            }
        };
        atlas = new TextureAtlas("menu/");
        backgroundTexture = new Texture(Gdx.files.internal("menu_background.jpg"));
        backgroundTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        soundManager = new SoundManager("button", "revolver_click");

        Image clouds = new Image(atlas.findRegion("clouds"));
        // The clouds start one stage width to the left, slide to x = 0 over 20 seconds and then
        // jump back by 800 instantly. This loops forever, so the strip scrolls right without end.
        clouds.setX(-STAGE_WIDTH);
        clouds.addAction(Actions.forever(Actions.sequence(Actions.moveTo(0, 0, 20), Actions.moveBy(-STAGE_WIDTH, 0, 0))));
        stage.addActor(clouds);

        TextureRegion[] birdTRs = new TextureRegion[2];
        birdTRs[0] = atlas.findRegion("bird_0");
        birdTRs[1] = atlas.findRegion("bird_1");
        AnimatedSprite bird1AS = new AnimatedSprite(birdTRs, 0.3f, true);
        // Each loop snaps the bird back to the left edge before it flies, so it restarts from the
        // left on every pass.
        bird1AS.addAction(Actions.forever(Actions.sequence(Actions.moveTo(0, 360), Actions.moveTo(450, 380, 4), Actions.moveTo(STAGE_WIDTH, 340, 4))));
        stage.addActor(bird1AS);
        bird1AS.play();

        AnimatedSprite bird2AS = new AnimatedSprite(birdTRs, 0.25f, true);
        // Delays of 3 and 6 seconds stagger the second and third birds. This bird ends at y = 500,
        // above the 480-high stage, so it leaves through the top.
        bird2AS.addAction(Actions.delay(3, Actions.forever(Actions.sequence(Actions.moveTo(0, 380), Actions.moveTo(400, 380, 5), Actions.moveTo(STAGE_WIDTH, 500, 5)))));
        stage.addActor(bird2AS);
        bird2AS.play();

        AnimatedSprite bird3AS = new AnimatedSprite(birdTRs, 0.35f, true);
        bird3AS.addAction(Actions.delay(6, Actions.forever(Actions.sequence(Actions.moveTo(0, 360), Actions.moveTo(STAGE_WIDTH, 350, 12)))));
        stage.addActor(bird3AS);
        bird3AS.play();

        Image cowboy = new Image(atlas.findRegion("cowboy"));
        // With touch disabled, hits on the cowboy fall through to the actors beneath it instead of
        // stopping there.
        cowboy.setTouchable(Touchable.disabled);
        stage.addActor(cowboy);


        // The last argument is the press tilt in degrees. Neighbouring buttons tilt in opposite
        // directions.
        Image play = createButton(atlas.findRegion("play"), 436, 324, -10);
        play.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                selectLevelDialog.show(stage);
            }
        });

        Image resetGame = createButton(atlas.findRegion("resetgame"), 411, 224, 10);
        resetGame.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                resetDialog.show(stage);
            }
        });

        Image fb = createButton(atlas.findRegion("fb"), 428, 137, -10);
        fb.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                GunFightGame.getInstance().getRequestHandler()
                        .openURL("https://www.facebook.com/pages/Example-Studio/100000000000000");
            }
        });

        // The three drawables are the up, down and checked states, so the checked look means sound
        // is on.
        ImageButton soundsButton = new ImageButton(new TextureRegionDrawable(atlas.findRegion("sounds_off")),
                new TextureRegionDrawable(atlas.findRegion("sounds_down")),
                new TextureRegionDrawable(atlas.findRegion("sounds_on")));
        soundsButton.setPosition(523, 133);
        // Syncing the checked state with the stored setting makes the button show the current
        // state on first display.
        soundsButton.setChecked(SoundManager.isSoundEnabled());
        soundsButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                // The stored setting is flipped here, while ImageButton toggles its own checked
                // look on click, keeping the two in step. music is non-null whenever stop is
                // reached: if sound started off, the first click enables it and creates music
                // before any disabling click.
                SoundManager.setSoundEnabled(!SoundManager.isSoundEnabled());
                soundManager.play("button");
                if (!SoundManager.isSoundEnabled()) {
                    music.stop();
                } else {
                    playMusic();
                }
            }
        });
        stage.addActor(soundsButton);

        Image moreGames = createButton(atlas.findRegion("more"), 619, 139, -10);
        moreGames.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                GunFightGame.getInstance().getRequestHandler()
                        .openURL("market://search?q=pub:\"Example Studio\"");
            }
        });

        resetDialog = new ResetDialog(atlas) {
            @Override
            protected void onCancel() {
                soundManager.play("button");
            }

            @Override
            protected void onAccept() {
                soundManager.play("button");
                // Each part's data is cleared by switching the prefix and then clearing. This
                // leaves both helpers on the part2 prefix, which the next loadPart overwrites.
                LogicHelper.setPartPrefix(GameScreen.PREFIX_PART1);
                LogicHelper.clear();
                LogicHelper.setPartPrefix(GameScreen.PREFIX_PART2);
                LogicHelper.clear();

                InventoryHelper.setPartPrefix(GameScreen.PREFIX_PART1);
                InventoryHelper.clear();
                InventoryHelper.setPartPrefix(GameScreen.PREFIX_PART2);
                InventoryHelper.clear();

                // Resets the level dialog too, so it reflects the cleared progress.
                selectLevelDialog.reset();
            }
        };

        rateDialog = new RateDialog(atlas) {
            @Override
            protected void onCancel() {
                soundManager.play("button");
            }

            @Override
            protected void onRate() {
                soundManager.play("button");
                Preferences pref = GunFightGame.getInstance().getPreferences();
                // Flushing persists the flag, so later BACK presses exit without the dialog.
                pref.putBoolean("__rate__", true);
                pref.flush();
                GunFightGame.getInstance().getRequestHandler()
                        .openURL("market://details?id=com.brivarix.legend_of_the_wild_west");
            }

            @Override
            protected void onExit() {
                soundManager.play("button");
                GunFightGame.getInstance().getRequestHandler().willExit();
            }
        };

        selectLevelDialog = new SelectLevelDialog(atlas) {
            @Override
            public void onSelectAtName(final String name) {
                soundManager.play("revolver_click");
                BlindEffect blindEffect = new BlindEffect() {
                    @Override
                    public void onAfter() {
                        // loadPart runs before setScreen, so the new screen's stage exists by the
                        // time it is resized and rendered.
                        GameScreen gameScreen = new GameScreen();
                        gameScreen.loadPart(name);
                        GunFightGame.getInstance().setScreen(gameScreen);
                    }
                };
                // The 0.5-second fade covers the switch. Its onAfter replaces this screen, which
                // disposes the menu through hide.
                blindEffect.fadeIn(getStage(), 0.5f);
            }

            @Override
            public void onClose() {
                soundManager.play("button");
            }
        };

        if (SoundManager.isSoundEnabled()) {
            playMusic();
        }
    }

    /**
     * Adds the image to the stage itself, so callers attach only click listeners. The press sound
     * plays here, so those listeners do not play it again.
     */
    private Image createButton(TextureRegion tr, float x, float y, final float rotateAngle) {
        final Image btn = new Image(tr);
        btn.setPosition(x, y);
        // A centred origin makes the press rotation pivot on the button's middle.
        btn.setOrigin(btn.getWidth() / 2, btn.getHeight() / 2);
        btn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                event.getListenerActor().setRotation(rotateAngle);
                soundManager.play("button");
                // Returning true claims the touch, which is what makes touchUp arrive to undo the
                // rotation.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                event.getListenerActor().setRotation(0);
            }
        });
        stage.addActor(btn);
        return btn;
    }

    private void playMusic() {
        // Creates the looping track once; later calls resume the same instance after the sound
        // toggle has stopped it.
        if (music == null) {
            music = SoundManager.playMusic("menu_sound", ".ogg", 1f, true);
        } else {
            music.play();
        }
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        sb.begin();
        // The background is opaque, so blending is off for it and back on before anything else
        // could be drawn with this batch.
        sb.disableBlending();
        // Drawn in screen pixels with the batch's own projection, which resize keeps at the screen
        // size, separate from the stage viewport.
        sb.draw(backgroundTexture, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        sb.enableBlending();
        sb.end();
        stage.act(delta);
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(width, height, true);
        // Keeps the batch projection at the window size in pixels, which matches the background
        // drawn in render.
        sb.getProjectionMatrix().setToOrtho2D(0, 0, width, height);
    }

    @Override
    public void show() {
        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void hide() {
        dispose();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        // music can be null when sound stayed off for the whole menu, hence the check below.
        atlas.dispose();
        backgroundTexture.dispose();
        soundManager.clearSounds();
        if (music != null) {
            music.dispose();
        }
        sb.dispose();
        stage.dispose();
    }
}
