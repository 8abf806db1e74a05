/*
 * Runs the barman scene: a tap on the barman fades in an offer with yes and no buttons. Either
 * answer fades the offer out. Only after that fade does yes try to buy one whiskey for one coin:
 * on success it adds the whiskey to the inventory and sets the taken_whiskey event, and otherwise
 * it briefly shows a need-more-coins notice. The offer group is built once in create(), then
 * attached when shown and detached when hidden.
 */
package com.brivarix.gunfight.scenes.part1.bar;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.ICallbackListener;
import com.brivarix.gunfight.utils.NavInfo;
import com.brivarix.gunfight.utils.SoundManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

@NavInfo(parent = Bar.class)
public class Barmen extends AbstractScene {

    Music barMusic;
    /**
     * Created on the first failed purchase and reused afterwards.
     */
    Image needMoreCoinsDialog;
    /**
     * Offer image plus its buttons; a null parent means it is hidden, which showDialog() relies
     * on.
     */
    Group dialogGroup;

    @Override
    public void create() {
        setBackground("bar/barmen.jpg");

        getSoundManager().load("cash_register");

        dialogGroup = new Group();
        // The group starts transparent so the first fadeIn begins at alpha 0; the fadeOut in
        // hideDialog() leaves it at 0 again for the next show.
        dialogGroup.setPosition(260, 185);
        Color c = dialogGroup.getColor();
        c.a = 0;
        dialogGroup.setColor(c);
        Image dialog = new Image(loadTexture("bar/things/dialog_barmen.png"));
        dialogGroup.addActor(dialog);

        ImageButton yes = new ImageButton(
                new TextureRegionDrawable(
                        new TextureRegion(
                                loadTexture("bar/things/yes.png")
                        )
                ),
                new TextureRegionDrawable(
                        new TextureRegion(
                                loadTexture("bar/things/yes_on.png")
                        )
                )
        );
        // Button positions are relative to dialogGroup, not to the scene.
        yes.setPosition(122, 28);
        dialogGroup.addActor(yes);
        yes.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                hideDialog(new ICallbackListener() {
                    @Override
                    public void doAfter(Actor eventListener) {
                        // The purchase runs after the fade-out, and a failed purchase shows the
                        // notice instead.
                        if (!buy("whiskey", 1, "taken_whiskey")) {
                            showNeedMoreCoinsDialog();
                        }
                    }
                });
            }
        });

        ImageButton no = new ImageButton(
                new TextureRegionDrawable(
                        new TextureRegion(
                                loadTexture("bar/things/no.png")
                        )
                ),
                new TextureRegionDrawable(
                        new TextureRegion(
                                loadTexture("bar/things/no_on.png")
                        )
                )
        );
        no.setPosition(304, 30);
        dialogGroup.addActor(no);
        no.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                hideDialog(null);
            }
        });

        // Taps on the barman area open the offer; showDialog() ignores repeat taps while the offer
        // is shown or still fading out.
        addActor(getTouchZone(77, 56, 304, 398, new ICallbackListener() {
            @Override
            public void doAfter(Actor eventListener) {
                showDialog();
            }
        }));

        barMusic = SoundManager.playMusic("bar", 0.3f, true);
    }


    /**
     * Attaches the offer at index 0 and re-enables the buttons that hideDialog() disabled.
     */
    private void showDialog(){

        if (dialogGroup.getParent() == null) {
            addActorAt(0, dialogGroup);
            dialogGroup.setTouchable(Touchable.enabled);
            dialogGroup.addAction(Actions.fadeIn(0.5f));
        }
    }

    /**
     * Fades the offer out over 0.5 s, runs the callback if there is one, then detaches the group;
     * the callback receives null instead of an actor.
     */
    private void hideDialog(final ICallbackListener callbackListener){

        // The buttons take no further tap while the offer fades, so its answer counts once.
        dialogGroup.setTouchable(Touchable.disabled);
        dialogGroup.addAction(
            Actions.sequence(
                    Actions.fadeOut(0.5f),
                    new Action() {
                        @Override
                        public boolean act(float delta) {
                            if (callbackListener != null) {
                                callbackListener.doAfter(null);
                            }
                            return true;
                        }
                    },
                    Actions.removeActor()
            )
        );
    }

    /**
     * Returns true only when removeCoins() accepts the cost; the item, the event and the
     * cash-register sound happen only in that case.
     */
    private boolean buy(String thingName, int cost, String event){
        boolean isBuy = getGameStage().getHUD().getCoins().removeCoins(cost);
        if (isBuy) {
            inventory.addThing(thingName, true);
            LogicHelper.setEvent(event);
            getSoundManager().play("cash_register");
        }
        return isBuy;
    }


    /**
     * The notice is added only when it is not already on stage, so repeated failures during its 4
     * s run (0.5 s in, 3 s hold, 0.5 s out) do not stack.
     */
    private void showNeedMoreCoinsDialog() {
        if (needMoreCoinsDialog == null) {
            needMoreCoinsDialog = new Image(loadTexture("gunshop/things/need_more_coins.png"));
            needMoreCoinsDialog.setPosition(199, 219);
        }

        if (needMoreCoinsDialog.getParent() == null) {

            // Reset to transparent on each show so the fadeIn always starts from 0.
            Color c = needMoreCoinsDialog.getColor();
            c.a = 0;
            needMoreCoinsDialog.setColor(c);
            addActor(needMoreCoinsDialog);

            needMoreCoinsDialog.addAction(
                    Actions.sequence(
                            Actions.fadeIn(0.5f),
                            Actions.delay(3),
                            Actions.fadeOut(0.5f),
                            Actions.removeActor()
                    )
            );

        }
    }


    /**
     * Stops the looping track started in create() before releasing it.
     */
    @Override
    public void dispose(){
        super.dispose();
        barMusic.stop();
        barMusic.dispose();
    }
}
