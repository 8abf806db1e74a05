/*
 * Runs the box lock close-up. The player first uses the round stone from the inventory on the lock
 * area, after which the stone appears and can be dragged around its centre to turn it. The flag
 * room2_box_zoom_stone_inserted keeps the stone in place on later visits. The flag
 * room2_box_opened is set when a drag ends with the stone near zero degrees, and that sends the
 * player back to Box in its opened state. One looping stone sound is created on the first drag,
 * then paused and resumed on later drags.
 */
package com.brivarix.gunfight.scenes.part2.room2;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.Hint;
import com.brivarix.gunfight.utils.ICallbackListener;
import com.brivarix.gunfight.utils.NavInfo;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;

@NavInfo(parent = Box.class)
public class BoxZoom extends AbstractScene {

    /**
     * Null until the first dragStart creates it; later drags reuse this same instance.
     */
    private Sound stoneSound;
    private Image stone;
    private Hint hint;

    @Override
    public void create() {

        setBackground("room2/box_zoom.jpg");
        // Loaded up front so the first dragStart can play it.
        getSoundManager().load("stone");

        // Without the flag, a touch zone waits for the stone; with it, the stone is placed
        // directly with no zone or hint.
        if(!LogicHelper.isEvent("room2_box_zoom_stone_inserted")) {

            addActor(hint = new Hint("part2/hints/some_pieces_are_missing.png", 267, 251));

            addActor(getTouchZone(253, 100, 296, 309, new ICallbackListener() {
                @Override
                public void doAfter(Actor eventListener) {
                    // Any other selection, including none, shows the hint instead.
                    if("round_stone".equals(inventory.getSelectedName())) {
                        inventory.removeThing("round_stone");
                        LogicHelper.setEvent("room2_box_zoom_stone_inserted");
                        insertStone();
                        // The fade-in happens only at insertion; on later visits insertStone shows
                        // the stone at full alpha straight away.
                        stone.addAction(Actions.sequence(Actions.alpha(0), Actions.fadeIn(0.5f)));
                    } else {
                        hint.show();
                    }
                }
            }));

        } else {
            insertStone();
        }
    }

    private void insertStone() {

        stone = new Image(loadTexture("room2/things/round_stone1.png"));
        stone.setPosition(252, 114);
        stone.setOrigin(stone.getWidth() / 2, stone.getHeight() / 2);
        // The 190-degree start lies outside the success window, so the lock cannot open without
        // turning the stone.
        stone.setRotation(190);

        stone.addListener(new DragListener() {
            Vector2 stageCenterOrigin;
            private float offset;
            private final float dAngle = 5;
            @Override
            public void dragStart(InputEvent event, float x, float y, int pointer) {
                final Actor t = event.getTarget();
                // The rotation pivot in stage coordinates, computed once per drag from the origin
                // set above.
                stageCenterOrigin = t.localToStageCoordinates(new Vector2(t.getOriginX(), t.getOriginY()));
                float dx = event.getStageX() -  stageCenterOrigin.x;
                float dy = event.getStageY() - stageCenterOrigin.y;
                // The offset keeps the stone from jumping when grabbed. For example, rotation 190
                // grabbed at a pointer angle of 90 gives offset 100; moving the pointer to 100
                // degrees then sets rotation 200.
                offset = MathUtils.floor(t.getRotation() - MathUtils.atan2(dy, dx) * MathUtils.radDeg);
                if(stoneSound == null) {
                    stoneSound = soundManager.play("stone", 0.2f, true);
                } else {
                    stoneSound.resume();
                }
            }

            @Override
            public void drag(InputEvent event, float x, float y, int pointer) {
                Actor t = event.getTarget();
                float dx = event.getStageX() -  stageCenterOrigin.x;
                float dy = event.getStageY() - stageCenterOrigin.y;

                // atan2 gives -180 to 180 degrees, floored to whole degrees. Adding the offset can
                // go negative or reach 360, so the value is folded into 0 to 359. For example,
                // -170 plus 100 gives -70, which becomes 290.
                float deg = MathUtils.floor(MathUtils.atan2(dy, dx) * MathUtils.radDeg);
                deg += offset;
                if(deg < 0)
                    deg += 360;
                deg %= 360;
                t.setRotation(deg);
            }

            @Override
            public void dragStop(InputEvent event, float x, float y, int pointer) {
                // Paused rather than stopped, so the next dragStart can resume the same sound.
                stoneSound.pause();
                Actor t = event.getTarget();
                float r = t.getRotation();
                // Success means within 5 degrees of zero on either side: 3 or 357 pass, while
                // exactly 5 or 355 do not.
                if(r < dAngle || r > 360 - dAngle) {
                    Gdx.app.log("box_zoom", "success");
                    LogicHelper.setEvent("room2_box_opened");
                    // Reloading Box makes it take its opened branch, because the flag was just
                    // set.
                    getGameStage().loadScene(Box.class);
                }
            }
        });
        addActor(stone);
    }

}
