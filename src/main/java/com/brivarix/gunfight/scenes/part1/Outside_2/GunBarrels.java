/*
 * Runs the bottle shooting game. Five bottle sprites share one 11-frame animation and sit behind
 * five touch zones; tapping one with the revolver selected raises a gun, flashes a shot and plays
 * that bottle's animation. isAnimationPlay blocks new shots until that bottle's animation callback
 * clears it. The fifth counted shot sets gun_barrels_complete, takes the revolver away and returns
 * to Barrel, which then hands out the reward.
 */
package com.brivarix.gunfight.scenes.part1.Outside_2;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.AnimatedSprite;
import com.brivarix.gunfight.utils.ICallbackListener;
import com.brivarix.gunfight.utils.NavInfo;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

@NavInfo(
        parent = Barrel.class
)
public class GunBarrels extends AbstractScene {

    private static final float ANIMATION_BOTTLE_TIME = 0.1f;

    private Image gun;
    /**
     * Index i matches touch zone i; entries stay null until loadAnimationBottle fills them.
     */
    private AnimatedSprite[] bottleAnimArray = new AnimatedSprite[5];
    /**
     * Set when a shot starts and cleared only by a bottle animation's callback, not when the gun
     * animation ends.
     */
    private boolean isAnimationPlay = false;
    private int shotCount = 0;

    private void playAnimation() {
        TextureRegion[] tr = new TextureRegion[10];
        for (int i = 0; i < tr.length; i++) {
            tr[i] = new TextureRegion(loadTexture("outside_2/anim_fire_1/" + i + ".png"));
        }
        final AnimatedSprite animatedFire = new AnimatedSprite(tr, ANIMATION_BOTTLE_TIME, true);
        animatedFire.setPosition(0, 146);
        animatedFire.play();
        addActor(animatedFire);
    }

    private void loadGun() {
        // One gun image is reused for every shot: onTouchBottle repositions it, and its sequence
        // detaches it at the end so it can be attached again.
        gun = new Image(loadTexture("outside_2/things/gun.png"));
        gun.setPosition(477, 0);
    }

    private void loadAnimationBottle() {
        TextureRegion[] tr = new TextureRegion[11];
        for (int i = 0; i < tr.length; i++) {
            tr[i] = new TextureRegion(loadTexture("outside_2/anim_bottle/" + i + ".png"));
        }
        for (int i = 0; i < 5; i++) {
            bottleAnimArray[i] = new AnimatedSprite(tr, ANIMATION_BOTTLE_TIME, false);
            addActor(bottleAnimArray[i]);
        }
    }

    private void onShot(int index) {
        bottleAnimArray[index].play();
        bottleAnimArray[index].setCallback(new ICallbackListener() {
            @Override
            public void doAfter(Actor eventListener) {
                isAnimationPlay = false;
            }
        });
        // Shots are counted, not distinct bottles. Hitting the same bottle twice still counts
        // toward 5.
        shotCount++;
        // With shotCount starting at 0, taps on bottles 0, 0, 1, 2, 3 already finish the game.
        if (shotCount == 5) {
            LogicHelper.setEvent("gun_barrels_complete");
            inventory.removeThing("revolver");
            getGameStage().loadScene(Barrel.class);
        }
    }

    private void onTouchBottle(final int index) {
        // Both conditions are needed: an idle game and the revolver selected; any other tap does
        // nothing.
        if (!isAnimationPlay && "revolver".equals(inventory.getSelectedName())) {
            getSoundManager().play("revolver_shot");
            isAnimationPlay = true;
            // The gun starts one image height below the edge, e.g. a 200-pixel-tall gun at y -200,
            // and the first moveBy lifts it to y 0.
            gun.setPosition(477, -gun.getHeight());
            // Order of the sequence: rise for 0.8 seconds, pause for 0.2, spawn the flash, wobble
            // by one degree for 0.2, sink for 1 second, then detach.
            gun.addAction(Actions.sequence(
                    Actions.moveBy(0, gun.getHeight(), 0.8f),
                    Actions.delay(0.2f),
                    new Action() {
                        // Runs once and returns true so the sequence moves on; it centres the
                        // flash on (455, 220), e.g. a 40-pixel-wide image lands at x 435.
                        @Override
                        public boolean act(float delta) {
                            Image shot = new Image(loadTexture("outside_2/things/shot.png"));
                            shot.setPosition(455 - shot.getWidth() / 2, 220 - shot.getHeight() / 2);
                            // repeat(1) runs the inner sequence once: a 0.1-second fade out and a
                            // 0.1-second fade in, then onShot registers the hit, and the flash
                            // removes itself.
                            shot.addAction(Actions.sequence(
                                    Actions.repeat(1, Actions.sequence(
                                            Actions.alpha(0, 0.1f),
                                            Actions.alpha(1, 0.1f),
                                            new Action() {
                                                @Override
                                                public boolean act(float delta) {
                                                    onShot(index);
                                                    return true;
                                                }
                                            }
                                    )),
                                    new Action() {
                                        @Override
                                        public boolean act(float delta) {
                                            return true;
                                        }
                                    },
                                    Actions.removeActor()
                            ));
                            addActorBefore(gun, shot);
                            clearActions();
                            return true;
                        }
                    },
                    Actions.repeat(1, Actions.sequence(
                            Actions.rotateBy(-1, 0.1f),
                            Actions.rotateBy(1, 0.1f)
                    )),
                    Actions.moveBy(0, -gun.getHeight(), 1),
                    Actions.removeActor()
            ));
            addActor(gun);
        }

    }

    private void loadStayBottle() {
        // Each 85 by 80 touch zone is offset from its sprite's corner, e.g. bottle 0 is drawn at
        // (119, 205) and tapped through the zone at (145, 220).
        bottleAnimArray[0].setPosition(119, 205);
        bottleAnimArray[1].setPosition(222, 258);
        bottleAnimArray[2].setPosition(339, 206);
        bottleAnimArray[3].setPosition(450, 207);
        bottleAnimArray[4].setPosition(549, 258);

        addActor(getTouchZone(145, 220, 85, 80, new ICallbackListener() {
            @Override
            public void doAfter(Actor eventListener) {
                onTouchBottle(0);
            }
        }));

        addActor(getTouchZone(245, 270, 85, 80, new ICallbackListener() {
            @Override
            public void doAfter(Actor eventListener) {
                onTouchBottle(1);
            }
        }));

        addActor(getTouchZone(363, 217, 85, 80, new ICallbackListener() {
            @Override
            public void doAfter(Actor eventListener) {
               onTouchBottle(2);
            }
        }));

        addActor(getTouchZone(474, 220, 85, 80, new ICallbackListener() {
            @Override
            public void doAfter(Actor eventListener) {
                onTouchBottle(3);
            }
        }));

        addActor(getTouchZone(575, 265, 85, 80, new ICallbackListener() {
            @Override
            public void doAfter(Actor eventListener) {
                onTouchBottle(4);
            }
        }));
    }

    @Override
    public void create() {
        setBackground("outside_2/gun_barrels.jpg");

        getSoundManager().load("revolver_shot");

        // loadAnimationBottle must fill bottleAnimArray before loadStayBottle positions its
        // entries, and the gun must exist before any tap reaches onTouchBottle.
        loadGun();
        loadAnimationBottle();
        loadStayBottle();
    }
}
