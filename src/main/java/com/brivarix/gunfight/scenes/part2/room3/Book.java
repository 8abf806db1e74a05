/*
 * Shows a closed book that opens when the player uses the diamond on it, and afterwards shows the
 * opened book with a star-shaped key to pick up. The persisted "room3_book_opened" event chooses
 * the path in create(): without it, a touch zone either consumes the selected diamond or shows a
 * hint; with it, open() runs at once. Using the diamond sets the event first, then places the
 * diamond and plays a glow animation whose end callback clears the actors and calls open().
 */
package com.brivarix.gunfight.scenes.part2.room3;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.Hint;
import com.brivarix.gunfight.utils.ICallbackListener;
import com.brivarix.gunfight.utils.NavInfo;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

@NavInfo(parent = Room3.class)
public class Book extends AbstractScene {

    /**
     * Shown when the book is touched without the diamond selected.
     */
    private Hint hint;

    @Override
    public void create() {
        if (!LogicHelper.isEvent("room3_book_opened")) {
            setBackground("room3/book.jpg");
            getSoundManager().load("diamond");
            addActor(hint = new Hint("part2/hints/some_pieces_are_missing.png", 430, 220));
            addActor(getTouchZone(335, 151, 206, 256, new ICallbackListener() {
                @Override
                public void doAfter(Actor eventListener) {
                    if ("diamond".equals(inventory.getSelectedName())) {
                        // Removing the zone keeps later taps during the animation from reaching
                        // the else branch and showing the hint.
                        eventListener.remove();
                        inventory.removeThing("diamond");
                        // The event is saved before the animation, so leaving the scene
                        // mid-animation and coming back goes straight to open().
                        LogicHelper.setEvent("room3_book_opened");
                        getSoundManager().play("diamond");
                        insertDiamond();
                    } else hint.show();
                }
            }));
        } else {
            open();
        }
    }

    private void insertDiamond() {
        Image diamond = new Image(loadTexture("room3/things/diamond.png"));
        diamond.setPosition(404, 272);
        addActor(diamond);
        addDiamondAnimation(new ICallbackListener() {
            @Override
            public void doAfter(Actor eventListener) {
                // Clears the added actors, such as the hint and the placed diamond, before the
                // opened book is drawn.
                clearChildren();
                open();
            }
        });
    }

    private void addDiamondAnimation(final ICallbackListener callbackListener) {
        Image radianceImage = new Image(loadTexture("room3/things/radiance.png"));
        Color c = radianceImage.getColor();
        // Alpha starts at 0, so the first fadeIn goes from invisible to fully visible.
        c.a = 0; //fade image
        radianceImage.setColor(c);
        addActor(radianceImage);
        // Three 0.7 s fade-in/fade-out pairs take 4.2 s, then the callback runs once, then the
        // image is removed.
        radianceImage.addAction(sequence(
                repeat(3,
                        sequence(
                                fadeIn(0.7f),
                                fadeOut(0.7f)
                        )),
                new Action() {
                    @Override
                    public boolean act(float delta) {
                        // The listener is given null because the callback in insertDiamond ignores
                        // its argument; returning true finishes this action after one call.
                        callbackListener.doAfter(null);
                        return true;
                    }
                }, Actions.removeActor())
        );
    }

    private void open() {
        setBackground("room3/book_opened.jpg");
        addThing("star-shaped_key", "room3/things/star-shaped_key.png", 384, 233);
    }
}
