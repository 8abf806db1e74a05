/*
 * Shows queued messages one at a time, each as a 200x200 image centred on a background, and hides
 * itself when the queue runs out. add queues a message and shows it at once only if nothing is on
 * screen. Each tap on the popup closes the current message and shows the next. Closing and showing
 * first run the message's own hook, then every registered PopupEventHandler.
 */
package com.brivarix.gunfight.screens.stage.hud;

import com.brivarix.gunfight.utils.UIItem;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

import java.util.LinkedList;

public class Popup extends UIItem {
    private Image img;

    private Message currentMessage;

    /**
     * First in, first out: add appends at the tail and showNext polls the head.
     */
    private LinkedList<Message> deque = new LinkedList<Message>();

    private Array<PopupEventHandler> popupEventHandlers = new Array<PopupEventHandler>();

    public Popup(TextureRegion trBackground) {
        super(trBackground);
        setVisible(false);
        img = new Image();
        // Untouchable, so taps on the image still reach the popup's click listener.
        img.setTouchable(Touchable.disabled);
        img.setSize(200, 200);
        img.setPosition(getWidth() / 2 - img.getWidth() / 2, getHeight() / 2 - img.getHeight() / 2);
        addActor(img);
        addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                showNext();
            }
        });
    }

    private void showNext() {
        // Close hooks run only if a message was on screen, so the very first add skips them.
        if (currentMessage != null) {
            currentMessage.onClose();
            for (PopupEventHandler eventHandler : popupEventHandlers) eventHandler.onClose();
        }
        Message message = deque.poll();
        if (message != null) {
            setVisible(true);
            img.setDrawable(new TextureRegionDrawable(message.getTextureRegion()));
            currentMessage = message;
            currentMessage.onShow();
            for (PopupEventHandler eventHandler : popupEventHandlers) eventHandler.onShow();
        } else {
            // The queue is empty: hide and clear the current message so the next add shows at
            // once.
            setVisible(false);
            currentMessage = null;
        }
    }

    public void add(Message message) {
        deque.add(message);
        if (currentMessage == null) showNext();
    }

    public Actor hit(float x, float y, boolean touchable) {
        // A hidden popup takes no touch at all.
        if (!isVisible()) return null;
        Actor hit = super.hit(x, y, touchable);
        // While visible, returns itself for any point, even outside its bounds, so no touch passed
        // to it reaches the actors below.
        return hit != null ? hit : this;
    }

    public void addPopupEventHandler(PopupEventHandler popupEventHandler) {
        popupEventHandlers.add(popupEventHandler);
    }

    public void removePopupEventHandler(PopupEventHandler popupEventHandler) {
        // The false argument makes the lookup use equals rather than identity.
        popupEventHandlers.removeValue(popupEventHandler, false);
    }

    /**
     * onShow and onClose are empty hooks; a subclass overrides them to react when this message
     * appears or closes.
     */
    public static class Message {
        TextureRegion textureRegion;

        public Message(TextureRegion textureRegion) {
            this.textureRegion = textureRegion;
        }

        public TextureRegion getTextureRegion() {
            return textureRegion;
        }

        public void onShow() {

        }

        public void onClose() {

        }
    }

    public interface PopupEventHandler {
        void onShow();

        void onClose();
    }

}
