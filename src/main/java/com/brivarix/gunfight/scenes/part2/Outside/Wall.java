/*
 * Two-stage wall puzzle. Tapping the top of the intact wall knocks it down and sets
 * outside_wall_down. The fallen wall then accepts the items wall_part_1 to wall_part_3, each
 * placed at a fixed spot and recorded as wall_part_input_0 to wall_part_input_2, which EnterLeft
 * and Outside read. Pieces placed earlier are redrawn from their flags whenever the fallen wall is
 * built.
 */
package com.brivarix.gunfight.scenes.part2.Outside;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.Hint;
import com.brivarix.gunfight.utils.ICallbackListener;
import com.brivarix.gunfight.utils.NavInfo;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

@NavInfo(parent = EnterLeft.class)
public class Wall extends AbstractScene {

    private Hint hint;
    /**
     * Target positions indexed by piece index 0 to 2; the item wall_part_N goes to partPos[N-1].
     */
    private Vector2[] partPos = {
            new Vector2(191, 192),
            new Vector2(208, 76),
            new Vector2(372, 153)
    };

    @Override
    public void create() {
        if (!LogicHelper.isEvent("outside_wall_down")) {
            addWall();
        } else {
            addWallDown();
        }
    }

    private void addWall() {
        setBackground("outside/wall.jpg");
        addActor(
                getTouchZone(340, 326, 150, 120, new ICallbackListener() {
                    @Override
                    public void doAfter(Actor eventListener) {
                        // Any tap in the zone knocks the wall down, with no item required.
                        eventListener.remove();
                        LogicHelper.setEvent("outside_wall_down");
                        addWallDown();
                    }
                })
        );
    }

    private void addWallDown() {
        setBackground("outside/wall_down.jpg");
        addActor(hint = new Hint("part2/hints/some_pieces_are_missing.png", 221, 300));
        addActor(
                getTouchZone(100, 0, 600, 480, new ICallbackListener() {
                    @Override
                    public void doAfter(Actor eventListener) {
                        Image part = null;
                        String selName;
                        // Maps the selected name to an index: wall_part_2 matches at i = 1, sets
                        // wall_part_input_1 and places the piece at (208, 76). A single selection
                        // can match at most one name.
                        for (int i = 0; i < 3; i++) {
                            selName = "wall_part_" + (i + 1);
                            if (selName.equals(inventory.getSelectedName())) {
                                inventory.removeThing(selName);
                                LogicHelper.setEvent("wall_part_input_" + i);
                                part = addPartAtIndex(i);
                            }
                        }
                        // A newly placed piece starts transparent and fades in over 0.5 s.
                        if (part != null) {
                            part.addAction(
                                    Actions.sequence(
                                            Actions.alpha(0),
                                            Actions.fadeIn(0.5f)
                                    )
                            );
                        } else {
                            // The hint appears only while some piece is still missing, so once all
                            // three are in, taps without a piece do nothing.
                            if (!LogicHelper.isEvent("wall_part_input_0") ||
                                    !LogicHelper.isEvent("wall_part_input_1") ||
                                    !LogicHelper.isEvent("wall_part_input_2")) {
                                hint.show();
                            }
                        }
                    }
                })
        );

        // Restores pieces placed on earlier visits, without the fade.
        for (int i = 0; i < 3; i++) {
            if (LogicHelper.isEvent("wall_part_input_" + i))
                addPartAtIndex(i);
        }
    }

    private Image addPartAtIndex(int index) {
        Image image = new Image(loadTexture("outside/things/wall_part_" + (index + 1) + ".png"));
        image.setPosition(partPos[index].x, partPos[index].y);
        // Inserted at the front of the actor order, so pieces draw beneath the hint and other
        // actors added before them.
        addActorAt(0, image);
        return image;
    }
}
