/*
 * Runs a drag-and-drop matches puzzle in which eleven match images start in a pile and share one
 * drag listener. On release, a match snaps over half a second to the first endPos slot that is
 * within delta pixels and has the same orientation. After the match's pending moves finish, check
 * decides whether the layout is solved. Solving sets room2_puzzle_with_matches_done and returns to
 * HoleZoom, which then shows its solved state.
 */
package com.brivarix.gunfight.scenes.part2.room2;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.NavInfo;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

@NavInfo(parent = HoleZoom.class)
public class PuzzleWithMatches extends AbstractScene {

    /**
     * Indices 0 to 4 use match0.png and the rest use match1.png; orientation is later read from
     * each image's width versus height.
     */
    private Image[] matches = new Image[11];
    /**
     * Snap tolerance in pixels, strict on both sides: a drop 19 px off a slot snaps, but one 20 px
     * off does not.
     */
    private int delta = 20;
    private int[][] startPos = {
            {573,261},{594,245},{622,261},{647,262},{676,274},
            {555,202},{566,177},{554,150},{555,130},{567,114},{566,87}
    };

    /**
     * Twelve target slots, each given as x, y and orientation (1 when wider than tall, otherwise
     * 0). Only the first five form the solution; a match sitting exactly on any of the other seven
     * makes check fail.
     */
    private int[][] endPos = {
            {189,263,0},{209,391,1},{348,262,0},{368,243,1},{507,114,0},
            {368,392,1},{507,263,0},{209,243,1},{189,114,0},{348,113,0},{209,106,1},{367,106,1}
    };


    @Override
    public void create() {

        setBackground("room2/puzzle_with_matches.jpg");

        InputListener matchListener = new InputListener() {
            private Vector2 localTouch;

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The grab point in the match's own coordinates, kept so the pointer stays on the
                // same spot of the match.
                localTouch = new Vector2(x, y);
                // Bringing the match to the front makes it draw over the other matches while it is
                // dragged.
                event.getListenerActor().toFront();
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                event.getListenerActor().moveBy(x - localTouch.x, y - localTouch.y);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                Actor match = event.getListenerActor();
                Vector2 pos = match.localToStageCoordinates(new Vector2(x, y));

                // Subtracting the grab point gives the match's bottom-left corner in stage
                // coordinates. For example, a match grabbed at local 5,40 and released at stage
                // 200,300 lands at 195,260, which is within 20 of slot 189,263.
                float sx = pos.x - localTouch.x;
                float sy = pos.y - localTouch.y;

                int type = match.getWidth() > match.getHeight() ? 1 : 0;

                // The first fitting slot wins; whether another match already occupies it is not
                // checked.
                for (int i = 0; i < endPos.length; i++) {
                    if(sx > endPos[i][0] - delta && sx < endPos[i][0] + delta &&
                            sy > endPos[i][1] - delta && sy < endPos[i][1] + delta &&
                            type == endPos[i][2]) {
                        match.addAction(Actions.moveTo(endPos[i][0], endPos[i][1], 0.5f));
                        break;
                    }
                }

                // Actions.after waits for the snap move to finish, so getX and getY hold the exact
                // slot values when check compares them with ==.
                match.addAction(Actions.after(new Action() {
                    @Override
                    public boolean act(float delta) {
                        if(check()) {
                            LogicHelper.setEvent("room2_puzzle_with_matches_done");
                            Gdx.app.log("puzzle with matches", "done");
                            getGameStage().loadScene(HoleZoom.class);
                        }
                        return true;
                    }
                }));
            }
        };

        for (int i = 0; i < matches.length; i++) {
            matches[i] = new Image(loadTexture("room2/things/match" + (i < 5 ? 0 : 1) + ".png"));
            matches[i].setPosition(startPos[i][0], startPos[i][1]);
            matches[i].addListener(matchListener);
            addActor(matches[i]);
        }
    }

    /**
     * For each slot, check looks for a match lying exactly on it with the right orientation. A
     * match on any of slots 5 to 11 returns false immediately. Each filled slot from 0 to 4 counts
     * once, and only five counts give true.
     */
    private boolean check() {

        boolean result;
        int doneCount = 0;

        for (int i = 0; i < endPos.length; i++) {
            for (int j = 0; j < matches.length; j++) {

                int type = matches[j].getWidth() > matches[j].getHeight() ? 1 : 0;

                if(matches[j].getX() == endPos[i][0] && matches[j].getY() == endPos[i][1] && type == endPos[i][2]) {
                    if(i > 4) {
                        result = false;
                        return result;
                    } else {
                        doneCount++;
                        // The break counts a slot once even if two matches overlap on it.
                        break;
                    }
                }
            }
        }

        result = (doneCount == 5) ? true: false;
        return result;

    }
}
