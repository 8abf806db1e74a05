/*
 * Shows a tutorial hint: an image chosen by type, with an animated finger at one corner, fading in
 * when created. show adds it to a GameStage and installs a capture listener that cancels every
 * touch down outside tapRect unless the stage is loading. A tap released inside tapRect calls
 * done, except for DETAIL hints. done fades the hint out, removes it and the listener, and records
 * the tooltip's name with LogicHelper. setType must come before setFingerPosition, because the
 * finger corners use the size setType assigns.
 */
package com.brivarix.gunfight.screens.stage.hud;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.screens.stage.GameStage;
import com.brivarix.gunfight.utils.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Disposable;

public class Tooltip extends Group implements Disposable {

    public static enum TooltipType {MOVE, PICK_UP_ITEM, GO_BACK, OPEN_INVENTORY, DETAIL, DIRECTION, CHOOSE_ITEM, USE_ITEM}

    public enum FingerPosition {LEFT_BOTTOM, RIGHT_BOTTOM, RIGHT_TOP}

    private TooltipType type;
    private Rectangle tapRect = new Rectangle();
    /**
     * Each tooltip loads its own help atlas, and dispose releases it.
     */
    private TextureAtlas atlas = new TextureAtlas("part1/help/");
    private Image fingerImage;
    private InputListener captureListener;

    public Tooltip(String name) {
        setTouchable(Touchable.disabled);
        setName(name);

        fingerImage = new Image(atlas.findRegion("finger"));
        fingerImage.setOrigin(fingerImage.getWidth() / 2, fingerImage.getHeight() / 2);
        addActor(fingerImage);
        // Starts fully transparent and fades in over 0.3 seconds.
        addAction(Actions.sequence(Actions.alpha(0), Actions.fadeIn(0.3f)));
    }

    public void setFingerPosition(FingerPosition fingerPosition) {
        switch (fingerPosition) {
            case LEFT_BOTTOM:
                fingerImage.setPosition(-fingerImage.getWidth() / 2, -fingerImage.getHeight() / 2);
                // rotateBy adds to the current rotation, so calling setFingerPosition twice stacks
                // the angles.
                fingerImage.rotateBy(-40);
                break;
            case RIGHT_BOTTOM:
                fingerImage.setPosition(getWidth() - fingerImage.getWidth() / 2, -fingerImage.getHeight() / 2);
                fingerImage.rotateBy(40);
                break;
            case RIGHT_TOP:
                fingerImage.setPosition(getWidth() - fingerImage.getWidth() / 2, getHeight() - fingerImage.getHeight() / 2);
                fingerImage.rotateBy(130);
                break;
        }
        startFingerAnimation();
    }


    public void setType(TooltipType type) {
        this.type = type;
        String textureName = null;
        switch (type) {
            case MOVE:
                textureName = "tap_to_move";
                break;
            case PICK_UP_ITEM:
                textureName = "tap_to_pick_item";
                break;
            case GO_BACK:
                textureName = "tap_to_go_back";
                break;
            case OPEN_INVENTORY:
                textureName = "tap_to_open_inventory";
                break;
            case DETAIL:
                textureName = "double_tap";
                break;
            case DIRECTION:
                textureName = "change_directions";
                break;
            case CHOOSE_ITEM:
                textureName = "tap_to_choose_item";
                break;
            case USE_ITEM:
                textureName = "tap_to_use_item";
                break;
        }
        Image image = new Image(atlas.findRegion(textureName));
        // Index 0 puts the hint image behind the finger. The group takes the image's size, which
        // the finger corners depend on.
        addActorAt(0, image);
        setSize(image.getWidth(), image.getHeight());
    }

    public TooltipType getType() {
        return type;
    }

    private void startFingerAnimation() {
        float distance = 15;
        float angle = fingerImage.getRotation();
        // The offset runs along the finger's rotated direction: at -40 degrees, dx = 15 * sin(-40)
        // ≈ -9.6 and dy = -15 * cos(-40) ≈ -11.5.
        float dx = distance * MathUtils.sinDeg(angle);
        float dy = -distance * MathUtils.cosDeg(angle);
        // Half forward, full back, half forward adds up to zero, so the finger swings around its
        // placed spot in a one-second loop.
        fingerImage.addAction(Actions.forever(Actions.sequence(
                Actions.moveBy(dx / 2, dy / 2, 0.25f),
                Actions.moveBy(-dx, -dy, 0.5f),
                Actions.moveBy(dx / 2, dy / 2, 0.25f))));
    }

    @Override
    public void dispose() {
        atlas.dispose();
    }

    public void done() {
        // The actor stays on the stage while fading, so getStage is still set for the listener
        // removal below.
        addAction(Actions.sequence(Actions.fadeOut(0.3f), Actions.removeActor()));
        // Taps outside the rectangle are no longer cancelled, however done is reached.
        if (getStage() != null) {
            getStage().removeCaptureListener(captureListener);
        }
        // The name given to the constructor becomes the event key passed to LogicHelper.
        LogicHelper.setEvent(getName());
    }

    public void show(final GameStage gameStage) {
        gameStage.addActor(this);
        gameStage.addCaptureListener(captureListener = new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // x and y are in the stage root's coordinates, so tapRect must be given in those
                // too. Outside it the touch is cancelled and refused, but while the stage is
                // loading every touch passes.
                if (!tapRect.contains(x, y) && !gameStage.isLoading()) {
                    event.cancel();
                    return false;
                }
                // Accepting the touch down is what lets this listener receive the touchUp.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // DETAIL tooltips are not finished by a tap here, so done must be called elsewhere
                // for them; done removes this listener.
                if (getType() == TooltipType.DETAIL) {
                    return;
                }
                if (tapRect.contains(x, y)) {
                    done();
                }
            }
        });
    }

    /**
     * Returned by reference; callers set the allowed area on it directly, before or after show.
     */
    public Rectangle getTapRect() {
        return tapRect;
    }
}
