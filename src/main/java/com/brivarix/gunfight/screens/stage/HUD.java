/*
 * Heads-up layer drawn above every scene: a hand slot, an inventory, an item popup, navigation
 * buttons, a coin counter, a menu button and a confirm dialog, all built from the "ui/" atlas. The
 * inventory's event handler ties the pieces together. Selecting an item puts it in the hand slot,
 * adding or double-tapping an item queues a popup message, and removing the held item empties the
 * hand slot. Showing the inventory hides ads and hiding it shows them again. The menu button, like
 * the back key in GameStage, opens the confirm dialog, whose save choice switches to the menu
 * screen. dispose releases the atlas and the HUD's sounds.
 */
package com.brivarix.gunfight.screens.stage;

import com.brivarix.gunfight.GunFightGame;
import com.brivarix.gunfight.helpers.AdHelper;
import com.brivarix.gunfight.screens.GameScreen;
import com.brivarix.gunfight.screens.MenuScreen;
import com.brivarix.gunfight.screens.dialogs.ConfirmDialog;
import com.brivarix.gunfight.screens.stage.hud.Coins;
import com.brivarix.gunfight.screens.stage.hud.HandSlot;
import com.brivarix.gunfight.screens.stage.hud.Inventory;
import com.brivarix.gunfight.screens.stage.hud.NavigationGroup;
import com.brivarix.gunfight.screens.stage.hud.Popup;
import com.brivarix.gunfight.utils.SoundManager;
import com.brivarix.gunfight.utils.TextureAtlas;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Disposable;

public class HUD extends Group implements Disposable {

    private HandSlot handSlot;
    private ImageButton menuButton;
    private NavigationGroup navigationGroup;
    private ConfirmDialog confirmDialog;
    private Image border;
    private TextureAtlas uiAtlas = new TextureAtlas("ui/");
    private Inventory inventory;
    private Popup popup;
    private Coins coins;
    /**
     * These names are the keys that play() uses later in this class.
     */
    private SoundManager soundManager = new SoundManager("pencil", "buttonclick", "inventar", "pushToInventory", "goldcoint");

    public HUD() {

        handSlot = new HandSlot(uiAtlas.findRegion("hand_slot"));
        handSlot.setPosition(10, 10);
        // Each click on the hand slot opens the inventory if it is closed and closes it if it is
        // open.
        handSlot.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                if (!inventory.isShowed())
                    inventory.show();
                else
                    inventory.hide();
            }
        });

        inventory = new Inventory(uiAtlas.findRegion("toolbar"));
        inventory.setInventoryEventHandler(new Inventory.InventoryEventHandler() {
            @Override
            public void onShow() {
                AdHelper.setAdsVisible(false);
            }

            @Override
            public void onHide() {
                AdHelper.setAdsVisible(true);
            }

            @Override
            public void onDoubleTapOnItem(Image img) {
                // The cast expects the item image to use a TextureRegionDrawable; the popup shows
                // that region.
                TextureRegionDrawable trd = (TextureRegionDrawable) img.getDrawable();
                Popup.Message message = new Popup.Message(trd.getRegion());
                popup.add(message);
            }

            @Override
            public void onSelectItem(Image img) {
                soundManager.play("inventar");
                // The selected item image goes into the hand slot, and GameStage keeps the
                // inventory open while that slot is touched.
                handSlot.setImg(img);
                Gdx.app.log("inventory", "Selected the thing: " + img.getName());
            }

            @Override
            public void onAddItem(Image img, boolean showPopup) {
                // The popup appears only when the caller asks for it; AbstractScene's default
                // addThing passes true.
                if (showPopup) {
                    TextureRegionDrawable trd = (TextureRegionDrawable) img.getDrawable();
                    // The sound is tied to the message's onShow instead of being played here, so
                    // it sounds when the popup shows the message.
                    Popup.Message message = new Popup.Message(trd.getRegion()) {
                        @Override
                        public void onShow() {
                            soundManager.play("pushToInventory");
                        }
                    };
                    popup.add(message);
                }
            }

            @Override
            public void onRemoveItem(String name) {
                Image handSlotImg = handSlot.getImg();
                // The hand slot is cleared only when it holds an image with the removed name;
                // removing other items leaves it as it is.
                if (handSlotImg != null && name.equals(handSlotImg.getName())) {
                    handSlot.clearImg();
                }
                Gdx.app.log("inventory", "Removed the thing: " + name);
            }
        });
        // The inventory starts just right of the hand slot, one full height below y = 0.
        inventory.setPosition(handSlot.getRight(), -inventory.getHeight());
        popup = new Popup(uiAtlas.findRegion("window"));
        // The popup is centred on x = 400; a 300-wide window would sit at x = 250, and 20 units
        // above the inventory's height.
        popup.setPosition(400f - popup.getWidth()/ 2, inventory.getHeight() + 20f);

        menuButton = new ImageButton(new TextureRegionDrawable(uiAtlas.findRegion("settings")),
                new TextureRegionDrawable(uiAtlas.findRegion("settings_down")));
        // Transform is enabled and the origin centred so that the 0.95 press scale shrinks the
        // button around its middle, not its bottom-left corner.
        menuButton.setTransform(true);
        menuButton.setOrigin(menuButton.getWidth() / 2, menuButton.getHeight() / 2);
        // The button's top edge sits at y = 470, 15 units from the left.
        menuButton.setPosition(15, 470f - menuButton.getHeight());
        menuButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning true claims the touch, which is what makes touchUp arrive and restore
                // the scale.
                event.getListenerActor().setScale(0.95f);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                event.getListenerActor().setScale(1f);
            }
        });
        menuButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                confirmDialog.show(getStage());
            }
        });

        navigationGroup = new NavigationGroup(uiAtlas);

        confirmDialog = new ConfirmDialog(uiAtlas) {
            @Override
            public void onSave() {
                soundManager.play("buttonclick");
                hide();
                // Before leaving for the menu, ads are hidden through the request handler.
                GunFightGame.getInstance().getRequestHandler().setAdsVisible(false);
                GunFightGame.getInstance().setScreen(new MenuScreen());
            }

            @Override
            public void onContinue() {
                soundManager.play("buttonclick");
                hide();
            }
        };

        coins = new Coins(uiAtlas);
        coins.setCoinsEventListener(new Coins.CoinsEventListener() {
            @Override
            public void onAddCoin() {
                // Each added coin queues a popup with the "coins1" region, and the gold coin sound
                // plays when that message is shown.
                Popup.Message message = new Popup.Message(uiAtlas.findRegion("coins1")) {
                    @Override
                    public void onShow() {
                        soundManager.play("goldcoint");
                    }
                };
                popup.add(message);
            }

            @Override
            public void onRemoveCoins(int amount) {
            }
        });
        coins.setPosition(400f - coins.getWidth()/ 2, 470f - coins.getHeight());

        border = new Image(uiAtlas.findRegion("border"));
        // The border ignores touches, so it never takes hits from the controls under it.
        border.setTouchable(Touchable.disabled);
        addActor(border);
        // The order of addActor sets both drawing and hit order: later actors are drawn on top and
        // hit first, so the menu button is topmost.
        addActor(navigationGroup);
        addActor(inventory);
        addActor(handSlot);
        addActor(popup);
        // Coins are attached only in part one; the Coins object is still created, and getCoins
        // returns it in every part.
        if(GameScreen.currentPartPrefix == GameScreen.PREFIX_PART1)
            addActor(coins);
        addActor(menuButton);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public NavigationGroup getNavigationGroup() {
        return navigationGroup;
    }

    public HandSlot getHandSlot() {
        return handSlot;
    }

    public Popup getPopup() {
        return popup;
    }

    public Coins getCoins() {
        return coins;
    }

    public ConfirmDialog getConfirmDialog() {
        return confirmDialog;
    }

    public ImageButton getMenuButton() {
        return menuButton;
    }

    /**
     * This releases resources only; GameStage removes the HUD from the stage before calling it.
     */
    @Override
    public void dispose() {
        soundManager.dispose();
        uiAtlas.dispose();
    }
}
