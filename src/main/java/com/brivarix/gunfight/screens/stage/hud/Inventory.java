/*
 * Holds collected things as a row of 75x75 images on a panel that slides up into view and down
 * below its own bottom edge. addThing wires drag and tap listeners, lays out the row, tells the
 * InventoryEventHandler and records the name in InventoryHelper. removeThing undoes this and frees
 * the item's texture. Dropping one item onto another looks up the pair of their names among the
 * associations; on a match, both are swapped for the association's output. The handler must be set
 * before show, hide, addThing or removeThing, since they call it with no null check.
 */
package com.brivarix.gunfight.screens.stage.hud;

import com.brivarix.gunfight.helpers.InventoryHelper;
import com.brivarix.gunfight.screens.GameScreen;
import com.brivarix.gunfight.utils.Association;
import com.brivarix.gunfight.utils.Pair;
import com.brivarix.gunfight.utils.UIItem;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.ArrayList;
import java.util.HashMap;

/*
 * The class is a simple inventory. The items is images 75x75.
 *
 * The class supports drag-n-drop to 'Association'
 *
 * The constructor use only background image as parameter.
 * The img params names are equal to names of things.
 * On addThing() parameter showPopup will be used to call InventoryEventHandler.onAddItem().
 */
public class Inventory extends UIItem {

    /**
     * Items in display order; an item's index decides its slot in updateLayout.
     */
    private ArrayList<Image> items = new ArrayList<Image>();
    /**
     * Keyed by the pair (dragged item name, drop target name), the same pair that association()
     * builds.
     */
    private HashMap<Pair<String>, Association> associations = new HashMap<Pair<String>, Association>();
    /**
     * The item last selected by a single tap. It is cleared when that item is removed, so
     * getSelectedName never names a removed thing.
     */
    private Image lastSelectedImage;
    private boolean isShowed = false;

    private InventoryEventHandler inventoryEventHandler;

    public Inventory(TextureRegion trBackground) {
        super(trBackground);
    }

    public void show() {
        if (!isShowed) {
            isShowed = true;
            clearActions();
            // Slides to y 0 over half a second. clearActions first stops any hide still running,
            // so the two moves don't fight.
            addAction(Actions.moveTo(getX(), 0, 0.5f, Interpolation.fade));
            inventoryEventHandler.onShow();
        }
    }

    public void hide() {
        if (isShowed) {
            isShowed = false;
            clearActions();
            // Moves down by its own height, so the panel ends fully below y 0.
            addAction(Actions.moveTo(getX(), -getHeight(), 0.5f, Interpolation.fade));
            inventoryEventHandler.onHide();
        }
    }

    public boolean isShowed() {
        return isShowed;
    }

    public void addThing(String name, TextureRegion tr, boolean showPopup) {
        Gdx.app.log("inventory", "Added to inventory: " + name);
        Image img = new Image(tr);
        img.setSize(75, 75);
        img.addListener(new DragListener() {
            private Vector2 tempV = new Vector2();

            public void drag(InputEvent event, float x, float y, int pointer) {
                // Follows the pointer: the stage position minus the grab offset inside the item
                // and minus the inventory's own position, so the item stays under the finger.
                event.getListenerActor().setPosition(event.getStageX() - getTouchDownX() - getX(), event.getStageY() - getTouchDownY() - getY());
            }

            public void dragStart(InputEvent event, float x, float y, int pointer) {
                // Raises the dragged item above its siblings so it draws on top.
                event.getListenerActor().toFront();
            }

            public void dragStop(InputEvent event, float x, float y, int pointer) {
                Actor eventActor = event.getListenerActor();
                Gdx.app.log("inventory", "drag stop : " + eventActor.getName());
                Touchable t = eventActor.getTouchable();
                // The dragged item is made untouchable for the hit test so it cannot find itself
                // under the drop point; its previous setting is restored right after.
                eventActor.setTouchable(Touchable.disabled);
                // Moves the drop point from the item's local coordinates into the inventory's,
                // which is the space hit() expects.
                tempV = eventActor.localToParentCoordinates(tempV.set(x, y));
                Actor hit = hit(tempV.x, tempV.y, true);
                eventActor.setTouchable(t);
                // A drop on the panel itself or on nothing is ignored.
                if (hit != null && !hit.equals(Inventory.this)) {
                    association(eventActor, hit);
                }
                // Snaps every item back to its slot, which also returns the dragged item when no
                // association applied.
                updateLayout();
            }
        });
        img.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                Image image = (Image) event.getListenerActor();
                // Two or more quick taps trigger the detail action. A single tap selects only an
                // item that isn't already selected, so repeated taps on one item fire onSelectItem
                // once.
                if (getTapCount() >= 2) {
                    inventoryEventHandler.onDoubleTapOnItem(image);
                } else if (!image.equals(lastSelectedImage)) {
                    lastSelectedImage = image;
                    inventoryEventHandler.onSelectItem(image);
                }
            }
        });
        img.setName(name);
        items.add(img);
        addActor(img);
        updateLayout();
        // The handler is told before InventoryHelper records the name.
        inventoryEventHandler.onAddItem(img, showPopup);
        InventoryHelper.addThing(name);
    }

    public void addThing(String name, boolean showPopup) {
        // The file is the current part prefix plus "/things/<name>.png". The texture created here
        // belongs to the item and is freed by removeThing or clear.
        Texture t = new Texture(Gdx.files.internal(GameScreen.currentPartPrefix + "/things/" + name + ".png"));
        t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        addThing(name, new TextureRegion(t), showPopup);
    }

    public void addAssociation(Association association) {
        // An association with an equal input pair replaces the earlier one.
        associations.put(association.getInputPair(), association);
    }

    public String getSelectedName() {
        return lastSelectedImage == null ? null : lastSelectedImage.getName();
    }

    public void removeThing(String name) {
        // Only the first item with the name is removed. The break ends the loop right after the
        // list changes, which avoids a ConcurrentModificationException. If no item matches, the
        // handler and InventoryHelper are still told of the removal.
        for (Image img : items) {
            if (img.getName().equals(name)) {
                if (img == lastSelectedImage) lastSelectedImage = null;
                // The image leaves the stage and the list, then its texture is disposed, since
                // each item owns its own texture.
                img.remove();
                items.remove(img);
                ((TextureRegionDrawable) img.getDrawable()).getRegion().getTexture().dispose();
                break;
            }
        }
        updateLayout();
        inventoryEventHandler.onRemoveItem(name);
        InventoryHelper.removeThing(name);
    }

    public void clear() {
        // Removes every child, then frees each item texture. Unlike removeThing, it does not call
        // the handler or InventoryHelper.
        clearChildren();
        for (Image img : items) {
            TextureRegionDrawable trd = (TextureRegionDrawable) img.getDrawable();
            trd.getRegion().getTexture().dispose();
        }
        items.clear();
        lastSelectedImage = null;
        associations.clear();
    }

    private void updateLayout() {
        int i = 0;
        for (Image img : items) {
            // Slots are 75 wide with a 7-pixel gap, starting at x 25 on y 22; the third item (i =
            // 2) sits at 25 + 2 * 82 = 189.
            img.setPosition(25 + i++ * (75 + 7), 22);
        }
    }

    private void association(Actor img1, Actor img2) {
        Pair<String> pair = new Pair<String>(img1.getName(), img2.getName());
        Association association = associations.get(pair);
        if (association != null) {
            // Both inputs go before the output is added, so the output is appended after the items
            // that remain and shown with a popup; onApply runs last.
            removeThing(pair.getFirst());
            removeThing(pair.getSecond());
            addThing(association.getOut(), true);
            association.onApply();
        }
    }

    public void setInventoryEventHandler(InventoryEventHandler inventoryEventHandler) {
        this.inventoryEventHandler = inventoryEventHandler;
    }

    public interface InventoryEventHandler {
        void onAddItem(Image img, boolean showPopup);

        void onRemoveItem(String name);

        void onSelectItem(Image img);

        void onDoubleTapOnItem(Image img);

        void onShow();

        void onHide();
    }
}
