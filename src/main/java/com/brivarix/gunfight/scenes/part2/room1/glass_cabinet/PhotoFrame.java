/*
 * Photo frame close-up with two stages tracked by the photo-piece event. Before insertion, tapping
 * with part_of_photo uses it up, sets the event, switches to the completed frame and reloads
 * GlassCabinet after one second. Any other item shows the missing-pieces hint. After insertion,
 * tapping with the loupe slides a loupe image up from below the screen. When it arrives, the
 * matches image fades in behind it. showLoupe and showPuzzle are linked through the actor named
 * "loupe".
 */
package com.brivarix.gunfight.scenes.part2.room1.glass_cabinet;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.Hint;
import com.brivarix.gunfight.utils.ICallbackListener;
import com.brivarix.gunfight.utils.NavInfo;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

@NavInfo(parent = GlassCabinet.class)
public class PhotoFrame extends AbstractScene {

    private Hint hint;

    @Override
    public void create() {
        setBackground("room1/photo_frame.jpg");

        // The hint and insertion zone exist only before the piece is inserted, so the hint field
        // stays null afterwards.
        if (!LogicHelper.isEvent("room_1_photo_frame_inserted_piece_of_photo")) {

            addActor(hint = new Hint("part2/hints/some_pieces_are_missing.png", 300, 220));

            addActor(getTouchZone(242, 125, 340, 253, new ICallbackListener() {
                @Override
                public void doAfter(Actor eventListener) {
                    if ("part_of_photo".equals(inventory.getSelectedName())) {
                        eventListener.remove();
                        inventory.removeThing("part_of_photo");
                        LogicHelper.setEvent("room_1_photo_frame_inserted_piece_of_photo");
                        insertPieceOfPhoto();
                        // The delayed reload is queued on the scene itself because the touch zone
                        // it could have used was just removed.
                        PhotoFrame.this.addAction(Actions.sequence(Actions.delay(1), new Action() {
                            @Override
                            public boolean act(float delta) {
                                getGameStage().loadScene(GlassCabinet.class);
                                return true;
                            }
                        }));
                    } else {
                        hint.show();
                    }
                }
            }));
        } else {
            // On re-entry the completed frame and the loupe zone are restored directly.
            insertPieceOfPhoto();
        }
    }

    /**
     * Switches to the completed background and adds a loupe zone. Other items are ignored here,
     * with no hint.
     */
    private void insertPieceOfPhoto() {
        setBackground("room1/photo_frame_2.jpg");

        addActor(getTouchZone(206, 88, 418, 327, new ICallbackListener() {
            @Override
            public void doAfter(Actor eventListener) {
                if ("loupe".equals(inventory.getSelectedName())) {
                    // Removed so the loupe reveal runs once per visit. No event is stored, so it
                    // repeats on each new visit.
                    eventListener.remove();
                    showLoupe();
                }
            }
        }));
    }

    private void showLoupe() {
        Image loupe = new Image(loadTexture("room1/things/loupe1.png"));
        // Starts fully below the bottom edge, at y equal to minus its height, then rises to y=0
        // over one second.
        loupe.setPosition(250, -loupe.getHeight());
        loupe.setName("loupe");
        addActor(loupe);
        // The custom Action returns true so it runs once and the sequence completes.
        loupe.addAction(Actions.sequence(Actions.moveTo(loupe.getX(), 0, 1), new Action() {
            @Override
            public boolean act(float delta) {
                showPuzzle();
                return true;
            }
        }));
    }

    private void showPuzzle() {
        Image puzzle = new Image(loadTexture("room1/things/matches.png"));
        puzzle.setPosition(269, 152);
        Color c = puzzle.getColor();
        // Alpha 0 makes the following alpha action a two-second fade from invisible to opaque.
        c.a = 0;
        puzzle.setColor(c);
        // Inserting before the loupe in child order draws the matches behind it. This relies on
        // the name set in showLoupe.
        addActorBefore(findActor("loupe"), puzzle);

        puzzle.addAction(Actions.alpha(1f, 2));
    }

}
