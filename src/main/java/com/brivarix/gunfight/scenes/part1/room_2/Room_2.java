/*
 * Runs a one-time standoff: tapping the man shows a dialog, he then fires in an endless loop with
 * pulsing blood, and tapping again with the winchester selected plays the player's shotgun shot.
 * Once he dies, the scene swaps in a body and a gate to Table. The three boolean flags move the
 * touch handler through dialog, armed and shooting phases. The "room_2_man_dead" event is set when
 * the shot starts, so later visits go straight to the dead-man layout.
 */
package com.brivarix.gunfight.scenes.part1.room_2;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.scenes.part1.room_1.Room_1;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.ICallbackListener;
import com.brivarix.gunfight.utils.NavInfo;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

@NavInfo(parent = Room_1.class)
public class Room_2 extends AbstractScene {

    /**
     * Covers the man. onShot removes it, so taps do nothing once he is dead.
     */
    private Actor touchZone;
    private Image man;
    private Image dialog;
    private Image gun;
    private Image shot1;
    private Image shot2;
    private Image blood1;
    private Image blood2;

    /**
     * Makes sure the dialog is scheduled only on the first touch.
     */
    private boolean isDialogShowed = false;
    /**
     * True from the end of the dialog until the winchester is used. The shot branch of the touch
     * handler depends on it.
     */
    private boolean isAcceptShot = false;
    /**
     * Once set, the man's looping shot sounds play at 0.5 volume instead of 1 so the player's shot
     * stands out.
     */
    private boolean isPlayerShooting = false;

    private void loadGun() {
        gun = new Image(loadTexture("room_2/things/gun.png"));
        // Parks the gun with its top edge at y=0, just below the screen. It is added to the stage
        // only when the player shoots.
        gun.setPosition(0f, - gun.getHeight());
    }

    private void addMan() {
        man = new Image(loadTexture("room_2/things/man.png"));
        man.setPosition(52f, 27f);
        addActor(man);
    }

    /**
     * Loaded here but added to the stage only on the first touch.
     */
    private void loadDialog() {
        dialog = new Image(loadTexture("room_2/things/dialog.png"));
        dialog.setPosition(395, 277);
    }

    /**
     * Starts the man firing: two muzzle flashes with their own sounds, plus two blood overlays.
     * Called once, when the dialog finishes.
     */
    private void playAnimationManShot() {
        shot1 = new Image(loadTexture("bar/things/shot2.png"));
        shot1.setPosition(217, 258);
        shot2 = new Image(loadTexture("bar/things/shot2.png"));
        shot2.setPosition(486, 384);
        addActor(shot1);
        addActor(shot2);
        // Each cycle plays the sound, fades in over 0.1s, fades out over 0.1s and waits 1s, so it
        // takes 1.2s.
        shot1.addAction(Actions.forever(Actions.sequence(
                Actions.alpha(0f),
                new Action() {
                    @Override
                    public boolean act(float delta) {
                        getSoundManager().play("revolver_shot_set1", isPlayerShooting ? 0.5f : 1f, false);
                        return true;
                    }
                },
                Actions.alpha(1f, 0.1f),
                Actions.alpha(0f, 0.1f),
                Actions.delay(1f)
        )));
        // Same 1.2s cycle, but the delay comes first, so this flash fires 1s after shot1: at 1.0s,
        // 2.2s and so on, against shot1's 0s, 1.2s.
        shot2.addAction(Actions.forever(Actions.sequence(
                Actions.alpha(0f),
                Actions.delay(1f),
                new Action() {
                    @Override
                    public boolean act(float delta) {
                        getSoundManager().play("revolver_shot_set2", isPlayerShooting ? 0.5f : 1f, false);
                        return true;
                    }
                },
                Actions.alpha(1f, 0.1f),
                Actions.alpha(0f, 0.1f)
        )));
        startBloodEffect1();
        // Runs on the scene, not on an image, so the second blood overlay starts 1s later, in step
        // with shot2's first flash.
        addAction(Actions.delay(1f, new Action() {
            @Override
            public boolean act(float delta) {
                startBloodEffect2();
                return true;
            }
        }));

    }

    /**
     * Removes the live encounter (man, flashes, blood, touch zone) and builds the same
     * body-plus-gate layout create uses when the event is already set.
     */
    private void onShot() {
        stopBloodEffect1();
        stopBloodEffect2();
        man.remove();
        shot1.remove();
        shot2.remove();
        touchZone.remove();
        addDeadMan();
        addNavGate();
    }

    private void addDeadMan() {
        Image deadMan = new Image(loadTexture("room_2/things/man_dead.png"));
        deadMan.setPosition(162, 0);
        // During the live shot the gun is still sliding away, so the body goes behind it. On a
        // later visit gun was never loaded and is null, so the body is simply appended.
        if (gun != null) {
            addActorBefore(gun, deadMan);
        } else {
            addActor(deadMan);
        }
    }

    private void addNavGate() {
        // Tap region in the lower right that leads to the Table close-up.
        createGate(535, 0, 265, 240, Table.class);
    }

    private void addCellDoorKey() {
        Image image = new Image(loadTexture("room_2/things/room_2_key.png"));
        image.setPosition(592, 127);
        addActor(image);
    }

    @Override
    public void create() {
        setBackground("room_2/room_2.jpg");
        // The key image is drawn only until the "taken_celldoorkey" event is recorded.
        if (!LogicHelper.isEvent("taken_celldoorkey")) {
            addCellDoorKey();
        }

        if (!LogicHelper.isEvent("room_2_man_dead")) {
            addMan();
            loadDialog();
            loadGun();
            // The shot sounds are loaded only when the encounter can still happen.
            getSoundManager().load("shotgun_set1", "revolver_shot_set1", "revolver_shot_set2");
            addActor(touchZone = getTouchZone(230, 0, 330, 480, new ICallbackListener() {
                @Override
                public void doAfter(Actor eventListener) {
                    // The first touch only schedules the dialog. isAcceptShot is still false then,
                    // so the shot branch below cannot pass on that touch.
                    if (!isDialogShowed) {
                        isDialogShowed = true;
                        // Guards against adding the dialog actor a second time.
                        if (dialog.getParent() == null) {
                            dialog.addAction(Actions.sequence(
                                    Actions.alpha(0f),
                                    Actions.alpha(1f, 0.5f),
                                    Actions.delay(2f),
                                    Actions.alpha(0f, 0.5f), new Action() {
                                        @Override
                                        public boolean act(float delta) {
                                            // After 0.5s fade-in, 2s hold and 0.5s fade-out (3s in
                                            // all), shooting is armed and the man starts firing.
                                            isAcceptShot = true;
                                            playAnimationManShot();
                                            return true;
                                        }
                                    },
                                    Actions.removeActor()));
                            addActor(dialog);
                        }
                    }
                    // Checked on every touch after arming, so the player can tap repeatedly until
                    // the winchester is selected.
                    if (isAcceptShot && "winchester".equals(inventory.getSelectedName())) {
                        inventory.removeThing("winchester");
                        LogicHelper.setEvent("room_2_man_dead");
                        // Clearing the flag stops further taps from starting a second shot while
                        // the gun animation runs.
                        isAcceptShot = false;
                        // Moves the gun to x=400 below the screen. The moveBy then raises it by
                        // its own height over 0.8s so it just comes into view.
                        gun.setPosition(400, -gun.getHeight());
                        gun.addAction(Actions.sequence(
                                Actions.moveBy(0, gun.getHeight(), 0.8f),
                                Actions.delay(0.2f),
                                new Action() {
                                    @Override
                                    public boolean act(float delta) {
                                        isPlayerShooting = true;
                                        // Flash centred on (465, 200). It fades out, then in, over
                                        // 0.1s each, then calls onShot and removes itself.
                                        Image shot = new Image(loadTexture("outside_2/things/shot.png"));
                                        shot.setPosition(465 - shot.getWidth()/2, 200 - shot.getHeight()/2);
                                        shot.addAction(Actions.sequence(Actions.sequence(Actions.alpha(0f, 0.1f), Actions.alpha(1f, 0.1f), new Action() {
                                            @Override
                                            public boolean act(float delta) {
                                                onShot();
                                                return true;
                                            }
                                        }), Actions.removeActor()));
                                        // Inserted before the gun so the flash is drawn behind it.
                                        addActorBefore(gun, shot);
                                        // Resolves to the scene's clearActions, not the gun's. It
                                        // drops scene-level actions such as the pending 1s delay
                                        // from playAnimationManShot, while the gun's own sequence
                                        // keeps running.
                                        clearActions();
                                        return true;
                                    }
                                }, Actions.sequence(Actions.rotateBy(-1f, 0.1f), Actions.rotateBy(1f, 0.1f)),
                                Actions.moveBy(0, -gun.getHeight(), 1f),
                        Actions.removeActor()));
                        addActor(gun);
                        // Plays as the gun starts rising, about 1s before the flash.
                        getSoundManager().play("shotgun_set1");
                    }
                }
            }));
        } else {
           // The man is already dead, so only the body and the gate to Table are shown.
           addDeadMan();
           addNavGate();
        }
    }

    /**
     * The image is created lazily and reused. It is made untouchable so it never takes taps meant
     * for the touch zone.
     */
    private void startBloodEffect1() {
        if (blood1 == null) {
            blood1 = new Image(loadTexture("bar/things/blood1.png"));
            blood1.setTouchable(Touchable.disabled);
        }
        // Clears old actions first so a restart does not stack two fade loops. The loop then runs
        // a 2s cycle: 0.5s fade-in, 1.5s fade-out.
        blood1.clearActions();
        addActor(blood1);
        blood1.addAction(Actions.sequence(
                Actions.alpha(0f),
                Actions.forever(Actions.sequence(
                    Actions.fadeIn(0.5f),
                    Actions.fadeOut(1.5f))
                )
        ));
    }

    /**
     * Mirrors startBloodEffect1 with the second blood image.
     */
    private void startBloodEffect2() {
        if (blood2 == null) {
            blood2 = new Image(loadTexture("bar/things/blood2.png"));
            blood2.setTouchable(Touchable.disabled);
        }
        blood2.clearActions();
        addActor(blood2);
        blood2.addAction(Actions.sequence(
                Actions.alpha(0f),
                Actions.forever(Actions.sequence(
                    Actions.fadeIn(0.5f),
                    Actions.fadeOut(1.5f))
        )));
    }

    /**
     * Fades the overlay out over 1s, then removes it. It uses blood1 as created by
     * startBloodEffect1.
     */
    private void stopBloodEffect1() {
       blood1.clearActions();
       blood1.addAction(Actions.sequence(Actions.fadeOut(1f), Actions.removeActor()));
    }

    private void stopBloodEffect2() {
       blood2.clearActions();
       blood2.addAction(Actions.sequence(Actions.fadeOut(1f), Actions.removeActor()));
    }

}
