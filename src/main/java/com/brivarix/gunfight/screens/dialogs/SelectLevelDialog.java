/*
 * A level picker shown as a horizontal carousel of three posters inside a scroll pane. Each frame,
 * every poster is scaled by its distance from the viewport centre. When a pan, drag or fling ends,
 * the view snaps to the nearest poster. scrollToPoster() centres a poster, makes it current and
 * decides whether "start hunt" is enabled. Completion is stored in Preferences under the poster
 * name plus " is completed". Marking a poster completed plays a stamp animation that disables
 * touch on the dialog until its callback re-enables it.
 */
package com.brivarix.gunfight.screens.dialogs;

import com.brivarix.gunfight.GunFightGame;
import com.brivarix.gunfight.screens.GameScreen;
import com.brivarix.gunfight.utils.AnimatedSprite;
import com.brivarix.gunfight.utils.ICallbackListener;
import com.brivarix.gunfight.utils.TextureAtlas;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

import java.util.Observable;
import java.util.Observer;

public class SelectLevelDialog extends AnimatedUIItem implements Observer {

    /**
     * Holds the poster table; all snapping and centring is done through its scrollX.
     */
    private ScrollPane scrollPane;
    /**
     * The poster last passed to scrollToPoster(); the start button reads its name.
     */
    private Poster currentPoster;
    private ImageButton startHuntButton;
    private ImageButton unlockButton;
    private Array<Poster> posters = new Array<Poster>();
    private TextureAtlas atlas;

    public SelectLevelDialog(TextureAtlas atlas) {
        super(atlas.findRegion("select_level_background"));
        this.atlas = atlas;
        final Table table = new Table();
        // expand() plus the side padding space the posters out; padBottom leaves room for the
        // buttons under the carousel.
        table.defaults().expand().padLeft(30).padRight(30).padBottom(60);

        scrollPane = new ScrollPane(table) {

            // Set while a gesture is active. The snap runs on the first frame after the pan, drag
            // or fling stops.
            private boolean wasPanDragFling = false;
            float centerScrollPaneX;

            @Override
            public void act(float delta) {
                super.act(delta);
                if (isScrollX()) {
                    centerScrollPaneX = getVisualScrollX() + getWidth() / 2;
                    for (Poster poster : posters) {
                        float centerActorX = poster.getX() + poster.getWidth() / 2;
                        // Scale drops by 0.001 per pixel from the viewport centre: a poster whose
                        // centre is 300 px away is drawn at 0.7.
                        float scaleValue = 1 - Math.abs(centerActorX - centerScrollPaneX) / 1000f;
                        poster.setScale(scaleValue);
                    }
                }
                if (wasPanDragFling && !isPanning() && !isDragging() && !isFlinging()) {
                    wasPanDragFling = false;
                    scrollToPage();
                } else if (isPanning() || isDragging() || isFlinging()) {
                    wasPanDragFling = true;
                }
            }

            private void scrollToPage() {

                Poster nearest = posters.get(0);
                float nearestCenterX = nearest.getX() + nearest.getWidth() / 2f;
                // Uses the target scrollX, not the visual one, so the nearest poster is judged by
                // where the pane is heading.
                float centerScrollPaneX = getScrollX() + getWidth() / 2;
                for (Poster poster : posters) {
                	float centerX = poster.getX() + poster.getWidth() / 2;
                	if (Math.abs(centerX - centerScrollPaneX) < Math.abs(nearestCenterX - centerScrollPaneX)) {
                        nearestCenterX = centerX;
                        nearest = poster;
                    }
                }
                scrollToPoster(nearest);
            }
        };

        scrollPane.setPosition(60, 40);
        scrollPane.setSize(680, 395);
        // No forced scrollbars: the pane only scrolls along axes where the table is larger than
        // 680 x 395.
        scrollPane.setForceScroll(false, false);
        // A zero fling time ends flings at once, so the snap follows the release immediately.
        scrollPane.setFlingTime(0);
        addActor(scrollPane);

        posters.add(new Poster(atlas.findRegion("poster1"), GameScreen.PREFIX_PART1));
        posters.add(new Poster(atlas.findRegion("poster2"), GameScreen.PREFIX_PART2));
        // The third poster has a null name, so scrollToPoster() always disables "start hunt" for
        // it.
        posters.add(new Poster(atlas.findRegion("poster3"), null));

        // Extra padding on the first and last posters lets them reach the viewport centre: a 200
        // px poster gets 680/2 - 200/2 = 240 px.
        table.add(posters.get(0)).padLeft(scrollPane.getWidth() / 2 - posters.get(0).getWidth() / 2);
        table.add(posters.get(1));
        table.add(posters.get(2)).padRight(scrollPane.getWidth() / 2 - posters.get(2).getWidth() / 2);
        table.pack();

        ClickListener clickListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // getListenerActor() is the Poster the listener is attached to, not the child
                // image that was touched, so the cast holds.
                scrollToPoster((Poster) event.getListenerActor());
            }
        };
        for (Poster poster : posters) {
            poster.addListener(clickListener);
            // Posters already completed in Preferences show the finished stamp straight away,
            // without animating.
            if (poster.isCompleted())
                poster.markAsCompleted(false);
        }

        Image border = new Image(atlas.findRegion("select_level_border"));
        // Not touchable, so the frame overlay lets drags and clicks through to the scroll pane
        // underneath.
        border.setTouchable(Touchable.disabled);
        addActor(border);

        ImageButton closeButton = new ImageButton(new TextureRegionDrawable(
                atlas.findRegion("x")), new TextureRegionDrawable(
                atlas.findRegion("x_on")));
        closeButton.setPosition(639, 341);
        closeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                hide();
                onClose();
            }
        });
        addActor(closeButton);

        startHuntButton = new ImageButton(new TextureRegionDrawable(
                atlas.findRegion("start_hunt")), new TextureRegionDrawable(
                atlas.findRegion("start_hunt_on")),
                new TextureRegionDrawable(
                        atlas.findRegion("start_hunt_on")));
        startHuntButton.setPosition(260, 59);
        startHuntButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                // A listener added to a button still fires while the button is disabled, so the
                // state is checked here.
                if (!((ImageButton) event.getListenerActor()).isDisabled())
                    onSelectAtName(currentPoster.getName());
            }
        });
        addActor(startHuntButton);
        
        unlockButton = new ImageButton(new TextureRegionDrawable(atlas
                .findRegion("unlock")), new TextureRegionDrawable(atlas
                .findRegion("unlock_down")));
        // Centred on x = 400, in the same row as "start hunt".
        unlockButton.setPosition(400 - unlockButton.getWidth() / 2, 59);
        unlockButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                Gdx.app.log("Select level dialog", "unlock button did pressed");
            }
        });
        addActor(unlockButton);

        // Layout must run first so the posters have their X positions before they are centred.
        scrollPane.layout();
        scrollToPoster(posters.first());
        // Applies the scroll at once, so the pane jumps instead of gliding to the first poster.
        scrollPane.updateVisualScroll();
    }

    public void scrollToPoster(Poster poster) {
    	// Centres the poster: with the poster at x = 240 and 200 px wide, scrollX = 240 - (680 -
    	// 200) / 2 = 0.
    	scrollPane.setScrollX(poster.getX() - (scrollPane.getWidth() - poster.getWidth()) / 2);
    	currentPoster = poster;
    	boolean isLocked = false;
        startHuntButton.setVisible(!isLocked);
        unlockButton.setVisible(isLocked);
        if (!isLocked) {
            // Start is disabled when the poster has no name or is already completed.
            boolean isStartDisabled = !(currentPoster.getName() != null && !currentPoster.isCompleted());
            startHuntButton.setChecked(isStartDisabled);
            startHuntButton.setDisabled(isStartDisabled);
        }
    }

    /**
     * Saves the flag first, jumps to the poster without scrolling, then plays the animated stamp
     * on it.
     */
    public void markAsCompleted(int posterIndex) {
        Poster poster = posters.get(posterIndex);
        poster.setCompleted(true);
        scrollToPoster(poster);
        scrollPane.updateVisualScroll();
        poster.markAsCompleted(true);
    }

    /**
     * Removes every stamp, clears the saved flags and returns the view to the first poster.
     */
    public void reset() {
        for (Poster poster : posters) {
            poster.clear();
            poster.setCompleted(false);
        }
        scrollToPoster(posters.first());
        scrollPane.updateVisualScroll();
    }

    public class Poster extends Group {

        private Image backgroundImage;
        private AnimatedSprite completedAS;
        private Image lockImage;

        public Poster(TextureRegion textureRegion, String name) {
            backgroundImage = new Image(textureRegion);
            addActor(backgroundImage);
            setSize(backgroundImage.getWidth(), backgroundImage.getHeight());
            setName(name);
            // The scale pivot is the horizontal centre, half a poster height below the bottom
            // edge, so shrinking posters also sink.
            setOrigin(getWidth() / 2, -getHeight() / 2);

            TextureRegion[] shotFrames = new TextureRegion[4];
            for (int i = 0; i < shotFrames.length; i++)
                shotFrames[i] = atlas.findRegion("shot_anim_" + i);
            // The shot animation is built once per poster and reused each time the poster is
            // marked completed.
            completedAS = new AnimatedSprite(shotFrames, 1f, false);
            completedAS.setPosition(25, 70);
            completedAS.setCallback(new ICallbackListener() {
                @Override
                public void doAfter(Actor eventListener) {
                    // Re-enables the whole dialog, which markAsCompleted(true) disabled.
                    SelectLevelDialog.this.setTouchable(Touchable.enabled);
                }
            });

            // Created here but only shown when markAsLocked() adds it; it sits centred on the
            // poster's top edge.
            lockImage = new Image(atlas.findRegion("lock"));
            lockImage.setPosition(getWidth() / 2 - lockImage.getWidth() / 2,
                    getHeight() - lockImage.getHeight());
        }

        public void markAsCompleted(boolean isAnimated) {
            if (isAnimated) {
                // Touch stays off until the stamp callback runs, so the user cannot scroll away
                // mid-animation.
                SelectLevelDialog.this.setTouchable(Touchable.disabled);
                addAction(Actions.delay(1.5f, new Action() {
                    @Override
                    public boolean act(float delta) {
                        addActor(completedAS);
                        return true;
                    }
                }));
                // This action first acts once the delayed step has added the sprite to the poster.
                // It then starts the animation and calls onShot() four times, 1 s apart, through
                // actions on the Poster.
                completedAS.addAction(new Action() {
                    @Override
                    public boolean act(float delta) {
                        ((AnimatedSprite) getActor()).play();
                        addAction(Actions.repeat(4, Actions.sequence(new Action() {
                            @Override
                            public boolean act(float delta) {
                                onShot();
                                return true;
                            }
                        }, Actions.delay(1))));
                        return true;
                    }
                });
            } else {
                addActor(completedAS);
                // Jumps to the last frame so the stamp appears already finished.
                completedAS.setStateTime(completedAS.getAnimation().getAnimationDuration());
            }
        }

        @Override
        public void clear() {
            // Replaces Group.clear(): only the stamp sprite is removed, and the background image
            // stays.
            completedAS.remove();
        }

        public boolean isCompleted() {
            Preferences pref = GunFightGame.getInstance().getPreferences();
            return pref.getBoolean(getCompleteName(), false);
        }

        public void setCompleted(boolean isCompleted) {
            Preferences pref = GunFightGame.getInstance().getPreferences();
            pref.putBoolean(getCompleteName(), isCompleted);
            // Flushed right away so the flag survives the app closing.
            pref.flush();
        }

        private String getCompleteName() {
            return getName() + " is completed";
        }
        
        public void markAsLocked() {
            addActor(lockImage);
        }

        public void markAsUnlocked() {
            lockImage.remove();
        }
    }

    @Override
    public void update(Observable observable, Object arg) {
        posters.get(1).markAsUnlocked();
        unlockButton.remove();
        startHuntButton.setVisible(true);
    }

    /**
     * An empty hook called once per shot frame; instances override it, for example to play a
     * sound.
     */
    public void onShot() {

    }

    public void onClose() {
    }

    public void onSelectAtName(String locationName) {
    }
}
