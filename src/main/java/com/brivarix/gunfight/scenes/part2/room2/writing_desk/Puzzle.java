/*
 * Runs a 15-tile rotation puzzle laid out in three rows of five, with each tile given a random
 * multiple of 90 degrees. Tile 8 is missing until the "piece_of_puzzle" item is used on its gap,
 * which sets "room2_puzzle_insert_puzzle", creates the tile and enables clicking. Each click turns
 * a tile by -90 degrees. When every tile sits at a multiple of 360, the puzzle sets
 * "room2_puzzle_done" and shows the finished picture with matches. makePuzzle both adds a tile and
 * stores it in puzzleImages, which check(), the gap position and initListeners read.
 */
package com.brivarix.gunfight.scenes.part2.room2.writing_desk;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.Hint;
import com.brivarix.gunfight.utils.ICallbackListener;
import com.brivarix.gunfight.utils.NavInfo;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.Random;

@NavInfo(parent = WritingDesk.class)
public class Puzzle extends AbstractScene {
    private Hint hint;
    private Image[] puzzleImages;

    public Puzzle() {
        puzzleImages = new Image[15];
    }

    @Override
    public void create() {
        if (!LogicHelper.isEvent("room2_puzzle_done")) {
            setBackground("room2/puzzle.jpg");

            boolean isInsertPuzzle = LogicHelper.isEvent("room2_puzzle_insert_puzzle");

            // Row baselines from top to bottom; tile i goes in row i / 5, so tile 7 is in the
            // middle row at y 195.
            int[] linesY = {291, 195, 99};
            int x = 0;
            Image img;

            Random random = new Random();
            for (int i = 0; i < puzzleImages.length; i++) {
                // Each row restarts at x 154, and tiles are packed left to right by their own
                // widths.
                if (i % 5 == 0) {
                    x = 154;
                }
                // Without the inserted piece, slot 8 stays empty, but the cursor still advances by
                // tile 3's width so that tile 9 keeps its place.
                if (i == 8 && !isInsertPuzzle) {
                    x += puzzleImages[3].getWidth();
                } else {
                    img = makePuzzle(i);
                    img.setPosition(x, linesY[i / 5]);
                    x += img.getWidth();
                    // The random rotation is 0, 90, 180 or 270 degrees, turning about the centre
                    // origin set in makePuzzle.
                    img.setRotation(random.nextInt(4) * 90);
                }
            }
            if (isInsertPuzzle)
                initListeners();
            else {
                addActor(hint = new Hint("part2/hints/part_of_picture.png", 405, 333));
                // The gap for tile 8 lies right of tile 7 in the same row, so the zone takes tile
                // 7's right edge, y and size.
                addActor(getTouchZone(puzzleImages[7].getRight(), puzzleImages[7].getY(), puzzleImages[7].getWidth(), puzzleImages[7].getHeight(),
                        new ICallbackListener() {
                            @Override
                            public void doAfter(Actor eventListener) {
                                if ("piece_of_puzzle".equals(inventory.getSelectedName())) {
                                    eventListener.remove();
                                    LogicHelper.setEvent("room2_puzzle_insert_puzzle");
                                    inventory.removeThing("piece_of_puzzle");
                                    // makePuzzle stores the new tile in slot 8, so the listeners
                                    // attached next include it; unlike the others, it keeps
                                    // rotation 0.
                                    Image img = makePuzzle(8);
                                    img.setPosition(puzzleImages[7].getRight(), puzzleImages[7].getY());
                                    img.addAction(Actions.sequence(Actions.alpha(0), Actions.fadeIn(.5f)));
                                    initListeners();
                                } else {
                                    hint.show();
                                }
                            }
                        }));
            }
        } else {
            donePuzzle();
        }
    }

    private Image makePuzzle(int index) {
        Image img = new Image(loadTexture("room2/puzzle/" + index + ".png"));
        img.setOrigin(img.getWidth() / 2, img.getHeight() / 2);
        addActor(img);
        puzzleImages[index] = img;
        return img;
    }

    private void initListeners() {
        ClickListener cl = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Clicks are ignored while the tile still has a running action, so turns cannot
                // stack mid-rotation.
                if (event.getListenerActor().getActions().size == 0) {
                    // The custom action runs once after the half-second turn and returns true so
                    // it finishes at once.
                    event.getListenerActor().addAction(Actions.sequence(Actions.rotateBy(-90, .5f), new Action() {
                        @Override
                        public boolean act(float delta) {
                            if (check()) {
                                Gdx.app.log("Puzzle", "Success");
                                LogicHelper.setEvent("room2_puzzle_done");
                                clearChildren();
                                donePuzzle();
                            }
                            return true;
                        }
                    }));
                }
            }
        };
        // Expects every slot, including 8, to be filled by now.
        for (int i = 0; i < puzzleImages.length; i++) {
            puzzleImages[i].addListener(cl);
        }
    }

    private boolean check() {
        for (int i = 0; i < puzzleImages.length; i++) {
            // Rounding absorbs float drift from rotateBy, and Java's % keeps the sign: a tile
            // started at 0 and clicked four times reaches -360, which gives 0 and counts as
            // upright, while -90 gives -90.
            if (Math.round(puzzleImages[i].getRotation()) % 360 != 0)
                return false;
        }
        return true;
    }

    private void donePuzzle() {
        setBackground("room2/puzzle_done.jpg");
        addThing("matches", "room2/things/matches.png", 282, 187);
    }
}
