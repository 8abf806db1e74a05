/*
 * Runs the bar shoot-out scene. On the first visit, a tap in the room plays two speech bubbles,
 * and then cowboys 1 and 3 fire in endless loops with pulsing blood overlays. Clicking a living
 * cowboy while the holster is the selected item plays a two-gun volley. When the right gun
 * finishes, that cowboy's callback records the death as a LogicHelper event and swaps in the
 * corpse image. Those events are the only state kept between visits, so create() rebuilds each
 * cowboy as living or dead from them. Once all three death events are set, makeGates() adds gates
 * to the Table, Barmen and Girl scenes and shows navigation to Bar2.
 */
package com.brivarix.gunfight.scenes.part1.bar;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.scenes.part1.Outside.Saloon;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.ICallbackListener;
import com.brivarix.gunfight.utils.NavInfo;
import com.brivarix.gunfight.utils.SoundManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

@NavInfo(parent = Saloon.class)
public class Bar extends AbstractScene {

    /**
     * Looping background track started in create(); dispose() stops and releases it.
     */
    private Music barMusic;

    /**
     * True from the start of a volley until the right gun's last shot; while it is set, the
     * cowboys' looping shots play at half volume.
     */
    private boolean isPlayerShooting = false;

    /**
     * Muzzle-flash overlays for the two guns. Like the guns, smoke and blood images, they are
     * created on first use and then reused, so later volleys only replay actions.
     */
    private Image leftShotImage;
    private Image rightShotImage;

    /**
     * Looping flashes from cowboys 1 and 3 stay null until startCowboysShots() creates them. The
     * kill callbacks treat a non-null flash as the sign that a flash and a blood effect must be
     * stopped.
     */
    private Image shotCowboy1;
    private Image cowboy1;
    private Image cowboy2;
    private Image shotCowboy3;
    private Image cowboy3;

    /**
     * Player guns rest just below the bottom edge (y = -height) and slide up to y = 0 for a
     * volley.
     */
    private Image leftGun;
    private Image rightGun;

    /**
     * Pulsing overlays shown while cowboy 1 (blood1) or cowboy 3 (blood2) is firing.
     */
    private Image blood1;
    private Image blood2;

    /**
     * Smoke behind each gun's flash, faded in before the shots and slowly out afterwards.
     */
    private Image leftShotSmoke;
    private Image rightShotSmoke;

    @Override
    public void create() {

        // The three revolver sounds are loaded up front because the volley and the cowboys' loops
        // play them by name.
        getSoundManager().load("revolver_shot_set1", "revolver_shot_set2", "revolver_click");

        barMusic = SoundManager.playMusic("bar", 0.3f, true);
        setBackground("bar/bar.jpg");

        // Each cowboy is built from its LogicHelper death event: a living one gets a clickable
        // image whose volley callback kills it, and a dead one gets only its corpse image.
        if (!LogicHelper.isEvent("bar_cowboy_1_is_dead")) {
            cowboy1 = new Image(loadTexture("bar/things/cowboy1.png"));
            cowboy1.setPosition(19, 58);
            addActor(cowboy1);
            cowboy1.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // shot() runs this callback only when a volley actually starts and the right
                    // gun finishes it, so a click without the holster, or during a running volley,
                    // does nothing.
                    shot(new ICallbackListener() {
                        @Override
                        public void doAfter(Actor eventListener) {
                            // The flash is null while cowboy 1 is not firing. blood1 exists
                            // whenever the flash does, so stopBloodEffect1() can rely on it.
                            if (shotCowboy1 != null) {
                                shotCowboy1.remove();
                                stopBloodEffect1();
                            }
                            // The event is set before shot() calls checkAllCowboysIsDead(), so the
                            // last kill already counts toward opening the gates.
                            LogicHelper.setEvent("bar_cowboy_1_is_dead");
                            cowboy1.remove();
                            deadCowboy1();
                        }
                    });
                }
            });
        } else {
            deadCowboy1();
        }

        if (!LogicHelper.isEvent("bar_cowboy_2_is_dead")) {
            cowboy2 = new Image(loadTexture("bar/things/cowboy2.png"));
            cowboy2.setPosition(140, 96);
            addActor(cowboy2);
            cowboy2.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Cowboy 2 never fires (startCowboysShots() skips it), so there is no flash or
                    // blood to stop here.
                    shot(new ICallbackListener() {
                        @Override
                        public void doAfter(Actor eventListener) {
                            LogicHelper.setEvent("bar_cowboy_2_is_dead");
                            cowboy2.remove();
                            deadCowboy2();
                        }
                    });
                }
            });
        } else {
            deadCowboy2();
        }

        if (!LogicHelper.isEvent("bar_cowboy_3_is_dead")) {
            cowboy3 = new Image(loadTexture("bar/things/cowboy3.png"));
            cowboy3.setPosition(253, 77);
            addActor(cowboy3);
            cowboy3.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    shot(new ICallbackListener() {
                        @Override
                        public void doAfter(Actor eventListener) {
                            // Same as cowboy 1, but with blood2. The flash is still null if the
                            // kill lands before the one-second delay in startCowboysShots() ends.
                            if (shotCowboy3 != null) {
                                shotCowboy3.remove();
                                stopBloodEffect2();
                            }
                            LogicHelper.setEvent("bar_cowboy_3_is_dead");
                            cowboy3.remove();
                            deadCowboy3();
                        }
                    });
                }
            });
        } else {
            deadCowboy3();
        }

        // The event is set at the first tap, not when the bubbles finish, so leaving mid-dialog
        // means the next visit skips the dialog and starts the shooting at once.
        if (!LogicHelper.isEvent("bar_dialog_was_shown")) {
            addActor(getTouchZone(48, 55, 385, 342, new ICallbackListener() {
                @Override
                public void doAfter(Actor eventListener) {
                    // The touch zone removes itself so the dialog can start only once.
                    eventListener.remove();
                    showDialog(new ICallbackListener() {
                        @Override
                        public void doAfter(Actor eventListener) {
                            startCowboysShots();
                        }
                    });
                    LogicHelper.setEvent("bar_dialog_was_shown");
                }
            }));
        } else {
            startCowboysShots();
        }

        // On a visit where all three are already dead, the gates are added straight away;
        // otherwise the volley that kills the last cowboy adds them.
        if (checkAllCowboysIsDead()) {
            makeGates();
        }
    }

    /**
     * Plays two speech bubbles one after the other, then runs the callback with a null actor. Both
     * images start fully transparent. dialog1 fades in over 0.5 s, holds for 2 s and fades out
     * over 0.5 s, then hands a matching sequence to dialog2 and removes itself. Because the
     * callback follows dialog2's fade-out, it fires about 6 s after the call (3 s per bubble).
     */
    private void showDialog(final ICallbackListener callbackListener){
        final Image dialog1 = new Image(loadTexture("bar/things/dialog1.png"));
        dialog1.setPosition(106, 229);
        Color c = dialog1.getColor();
        c.a = 0;
        dialog1.setColor(c);
        addActor(dialog1);

        final Image dialog2 = new Image(loadTexture("bar/things/dialog2.png"));
        dialog2.setPosition(214, 176);
        Color c2 = dialog2.getColor();
        c2.a = 0;
        dialog2.setColor(c2);
        addActor(dialog2);

        dialog1.addAction(
            Actions.sequence(
                Actions.alpha(1, 0.5f),
                Actions.delay(2),
                Actions.alpha(0, 0.5f),
                Actions.addAction(
                        Actions.sequence(
                                Actions.alpha(1, 0.5f),
                                Actions.delay(2),
                                Actions.alpha(0, 0.5f),
                                new Action() {
                                    @Override
                                    public boolean act (float delta){
                                        callbackListener.doAfter(null);
                                        return true;
                                    }
                                },
                                Actions.removeActor()
                        ),
                        dialog2
                ),
                Actions.removeActor()
            )
        );
    }


    /**
     * Plays the player's volley, but only while the holster is the selected item. Guns, flashes
     * and smoke are created on the first call. A new volley starts only when neither gun has a
     * running action, so repeated clicks cannot stack volleys. The callback runs once, from the
     * right gun's sequence after its second shot.
     */
    private void shot(final ICallbackListener callbackListener){
        if ("holster".equals(inventory.getSelectedName())) {
            if (leftShotImage == null) {
                leftShotImage = new Image(loadTexture("bar/things/left_shot.png"));
                leftShotImage.setTouchable(Touchable.disabled);
                leftShotImage.setPosition(253, 166);
                Color c = leftShotImage.getColor();
                c.a = 0;
                leftShotImage.setColor(c);
                addActor(leftShotImage);
            }

            if (leftGun == null) {
                leftGun = new Image(loadTexture("bar/things/leftGun.png"));
                leftGun.setPosition(120, -leftGun.getHeight());
                addActor(leftGun);
            }

            if (rightShotImage == null) {
                rightShotImage = new Image(loadTexture("bar/things/right_shot.png"));
                rightShotImage.setTouchable(Touchable.disabled);
                rightShotImage.setPosition(437, 166);
                Color c = rightShotImage.getColor();
                c.a = 0;
                rightShotImage.setColor(c);
                addActor(rightShotImage);
            }

            if (rightGun == null) {
                rightGun = new Image(loadTexture("bar/things/rightGun.png"));
                rightGun.setPosition(465, -rightGun.getHeight());
                addActor(rightGun);
            }

            if (leftShotSmoke == null) {
                leftShotSmoke = new Image(loadTexture("bar/things/left_smoke.png"));
                leftShotSmoke.setTouchable(Touchable.disabled);
                leftShotSmoke.setPosition(0, 105);
                Color c = leftShotSmoke.getColor();
                c.a = 0;
                leftShotSmoke.setColor(c);
                // Each smoke image is inserted just behind its flash image so the flash is drawn
                // over it; the flash must already exist, which the blocks above ensure.
                addActorBefore(leftShotImage, leftShotSmoke);
            }

            if (rightShotSmoke == null) {
                rightShotSmoke = new Image(loadTexture("bar/things/left_smoke.png"));
                rightShotSmoke.setTouchable(Touchable.disabled);
                rightShotSmoke.setPosition(472, 152);
                Color c = rightShotSmoke.getColor();
                c.a = 0;
                rightShotSmoke.setColor(c);
                addActorBefore(rightShotImage, rightShotSmoke);
            }

            // Each gun's sequence lasts about 3.6 s, so this check passes again only after both
            // guns are back down. Left: 0.7 s up + 0.5 s + 1.2 s of shots + 0.5 s + 0.7 s down.
            // Right: 0.7 s up + 0.7 s + 1.2 s + 0.3 s + 0.7 s down.
            if (leftGun.getActions().size <= 0 && rightGun.getActions().size <= 0) {
                isPlayerShooting = true;

                // moveTo keeps the x captured here and changes only y, so the gun slides straight
                // up to y = 0 and later back to -height.
                leftGun.addAction(
                        Actions.sequence(
                                Actions.moveTo(leftGun.getX(), 0, 0.7f),
                                new Action() {
                                    @Override
                                    public boolean act (float delta){
                                        getSoundManager().play("revolver_click");
                                        return true;
                                    }
                                },
                                Actions.delay(0.5f),
                                new Action() {
                                    @Override
                                    public boolean act (float delta){
                                        leftShotSmoke.addAction(Actions.fadeIn(1));
                                        return true;
                                    }
                                },
                                Actions.repeat(2,
                                        Actions.sequence(
                                                new Action() {
                                                    // Each of the two repeats takes 0.6 s: flash and
                                                    // sound, a 0.1 s kick of 10 degrees, the flash fade,
                                                    // a 0.3 s return and a 0.2 s pause.
                                                    @Override
                                                    public boolean act(float delta) {
                                                        getSoundManager().play("revolver_shot_set1");
                                                        leftShotImage.addAction(Actions.fadeIn(0.1f));
                                                        return true;
                                                    }
                                                },
                                                Actions.rotateBy(10, 0.1f, Interpolation.pow2In),
                                                new Action() {
                                                    @Override
                                                    public boolean act(float delta) {
                                                        leftShotImage.addAction(Actions.fadeOut(0.05f));
                                                        return true;
                                                    }
                                                },
                                                Actions.rotateBy(-10, 0.3f, Interpolation.pow2Out),
                                                Actions.delay(0.2f)
                                        )
                                ),
                                new Action() {
                                    @Override
                                    public boolean act(float delta) {
                                        leftShotSmoke.addAction(Actions.fadeOut(3));
                                        return true;
                                    }
                                },
                                Actions.delay(0.5f),
                                Actions.moveTo(leftGun.getX(), -leftGun.getHeight(), 0.7f)
                        )
                );

                // The right gun mirrors the left one and rotates the other way. It waits 0.7 s
                // instead of 0.5 s after rising, so each of its shots lands 0.2 s after a left
                // shot, and its sequence also ends the volley.
                rightGun.addAction(
                        Actions.sequence(
                                Actions.moveTo(rightGun.getX(), 0, 0.7f),
                                Actions.delay(0.7f),
                                new Action() {
                                    @Override
                                    public boolean act(float delta) {
                                        rightShotSmoke.addAction(Actions.fadeIn(1));
                                        return true;
                                    }
                                },
                                Actions.repeat(2,
                                        Actions.sequence(
                                                new Action() {
                                                    @Override
                                                    public boolean act(float delta) {
                                                        rightShotImage.addAction(Actions.fadeIn(0.1f));
                                                        getSoundManager().play("revolver_shot_set2");
                                                        return true;
                                                    }
                                                },
                                                Actions.rotateBy(-10, 0.1f, Interpolation.pow2In),
                                                new Action() {
                                                    @Override
                                                    public boolean act(float delta) {
                                                        rightShotImage.addAction(Actions.fadeOut(0.05f));
                                                        return true;
                                                    }
                                                },
                                                Actions.rotateBy(10, 0.3f, Interpolation.pow2Out),
                                                Actions.delay(0.2f)
                                        )
                                ),
                                new Action() {
                                    @Override
                                    public boolean act(float delta) {
                                        // Cleared after the right gun's second shot, about 2.6 s
                                        // into the volley; the cowboy dies at this point and the
                                        // loops return to full volume.
                                        isPlayerShooting = false;
                                        rightShotSmoke.addAction(Actions.fadeOut(4));
                                        callbackListener.doAfter(null);

                                        // The callback above has just set the cowboy's death
                                        // event, so after the third kill the holster leaves the
                                        // inventory and the gates appear.
                                        if (checkAllCowboysIsDead()) {
                                            inventory.removeThing("holster");
                                            makeGates();
                                        }
                                        return true;
                                    }
                                },
                                Actions.delay(0.3f),
                                Actions.moveTo(rightGun.getX(), -rightGun.getHeight(), 0.7f)
                        )
                );
            }
        }
    }


    /**
     * Corpse images are added at index 0 rather than appended, which puts them before the scene's
     * other actors in draw order; cowboy 1's corpse keeps the default position.
     */
    private void deadCowboy1(){
        Image deadCowboy = new Image(loadTexture("bar/things/cowboy1_is_dead.png"));
        addActorAt(0, deadCowboy);
    }

    private void deadCowboy2(){
        Image deadCowboy = new Image(loadTexture("bar/things/cowboy2_is_dead.png"));
        deadCowboy.setPosition(63, 97);
        addActorAt(0, deadCowboy);
    }

    private void deadCowboy3(){
        Image deadCowboy = new Image(loadTexture("bar/things/cowboy3_is_dead.png"));
        deadCowboy.setPosition(226, 31);
        addActorAt(0, deadCowboy);
    }

    /**
     * Reached either from create() when all three are already dead, or from the volley that kills
     * the last one.
     */
    private void makeGates(){
        createGate(106, 130, 256, 175, Table.class);
        createGate(577, 150, 218, 261, Barmen.class);
        createGate(373, 100, 192, 310, Girl.class);

        getGameStage().getHUD().getNavigationGroup().showNav(1, getGameStage(), Bar2.class);
    }

    /**
     * True only when all three death events are set.
     */
    private boolean checkAllCowboysIsDead(){
        return LogicHelper.isEvent("bar_cowboy_1_is_dead") &&
               LogicHelper.isEvent("bar_cowboy_2_is_dead") &&
               LogicHelper.isEvent("bar_cowboy_3_is_dead");
    }


    /**
     * Builds a looping muzzle flash at (x, y) that ignores touches. Each cycle flashes in over 0.1
     * s and out over 0.1 s, plays soundName, then waits 1.5 s: about 1.7 s per shot, repeated
     * until the image is removed. The volume is read on every cycle: 0.5 while the player's volley
     * runs, otherwise 1.0.
     */
    private Image shotCowboy(int x, int y, final String soundName){
        Image img = new Image(loadTexture("bar/things/shot2.png"));
        img.setPosition(x, y);
        img.setTouchable(Touchable.disabled);
        img.addAction(
                Actions.forever(
                        Actions.sequence(
                                Actions.alpha(1, 0.1f),
                                Actions.alpha(0, 0.1f),
                                new Action() {
                                    @Override
                                    public boolean act(float delta) {
                                        getSoundManager().play(soundName, isPlayerShooting ? 0.5f : 1.0f, false);
                                        return true;
                                    }
                                },
                                Actions.delay(1.5f))
                )
        );
        addActor(img);
        return img;
    }

    /**
     * Starts the cowboys' fire: cowboy 1 at once and cowboy 3 one second later, each only if still
     * alive. Cowboy 2 never fires.
     */
    private void startCowboysShots(){

        if (!LogicHelper.isEvent("bar_cowboy_1_is_dead")) {
            shotCowboy1 = shotCowboy(66, 239, "revolver_shot_set1");
            startBloodEffect1();
        }

        // The delay is run by the scene itself, and cowboy 3 is checked when it ends, so a cowboy 3
        // killed before or within it does not fire.
        addAction(Actions.delay(1, new Action() {
            @Override
            public boolean act(float delta) {
                if (!LogicHelper.isEvent("bar_cowboy_3_is_dead")) {
                    shotCowboy3 = shotCowboy(296, 189, "revolver_shot_set2");
                    startBloodEffect2();
                }
                return true;
            }
        }));
    }

    /**
     * Re-adds blood1 on top and restarts its pulse from transparent: 0.5 s in and 1.5 s out, a 2 s
     * cycle. clearActions() first drops any earlier actions, such as a pending fade-out and
     * removal.
     */
    private void startBloodEffect1(){
        if (blood1 == null) {
            blood1 = new Image(loadTexture("bar/things/blood1.png"));
            blood1.setTouchable(Touchable.disabled);
        }
        blood1.clearActions();
        addActor(blood1);
        blood1.addAction(Actions.sequence(Actions.alpha(0), Actions.forever(Actions.sequence(Actions.fadeIn(0.5f), Actions.fadeOut(1.5f)))));
    }

    /**
     * Same as startBloodEffect1(), for blood2, used while cowboy 3 fires.
     */
    private void startBloodEffect2(){
        if (blood2 == null) {
            blood2 = new Image(loadTexture("bar/things/blood2.png"));
            blood2.setTouchable(Touchable.disabled);
        }
        blood2.clearActions();
        addActor(blood2);
        blood2.addAction(Actions.sequence(Actions.alpha(0), Actions.forever(Actions.sequence(Actions.fadeIn(0.5f), Actions.fadeOut(1.5f)))));

    }

    /**
     * Requires blood1 to exist, which holds because it is created together with the cowboy 1 flash
     * that callers check for. Fades it out over 1 s, then detaches it.
     */
    private void stopBloodEffect1(){
        blood1.clearActions();
        blood1.addAction(Actions.sequence(Actions.fadeOut(1), Actions.removeActor()));
    }

    private void stopBloodEffect2(){
        blood2.clearActions();
        blood2.addAction(Actions.sequence(Actions.fadeOut(1), Actions.removeActor()));
    }


    /**
     * Stops the looping track before releasing it; barMusic is set only in create().
     */
    @Override
    public void dispose(){
        super.dispose();
        barMusic.stop();
        barMusic.dispose();
    }
}
