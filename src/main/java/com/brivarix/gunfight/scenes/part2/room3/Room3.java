/*
 * Draws the room's overview, layering book and chest sprites chosen from the same events the
 * close-up scenes set. It also adds fixed gates into the Book and DowerChest scenes.
 */
package com.brivarix.gunfight.scenes.part2.room3;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.scenes.part2.Outside.StairsUp;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.NavInfo;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

@NavInfo(parent = StairsUp.class)
public class Room3 extends AbstractScene {

	@Override
	public void create() {
		setBackground("room3/room3.jpg");

		// Builds either "opened_book.png" or "closed_book.png" from the book event.
		String bookName = "room3/things/"
				+ (LogicHelper.isEvent("room3_book_opened") ? "opened" : "closed") + "_book.png";
		Image book = new Image(loadTexture(bookName));
		book.setPosition(210, 170);
		addActor(book);
		
		// The opened event is checked first because it is set only after the key and wheel events,
		// which stay set; the wheel overlay therefore appears only on the half-open chest.
		if (LogicHelper.isEvent("room3_dower_chest_opened")) {
			Image dowerChestOpened = new Image(loadTexture("room3/things/dower_chest_opened.png"));
			dowerChestOpened.setPosition(395, 148);
			addActor(dowerChestOpened);
		} else if (LogicHelper.isEvent("room3_dower_chest_key_inserted")) {
			Image dowerChestHalfOpened = new Image(loadTexture("room3/things/dower_chest_half_opened.png"));
			dowerChestHalfOpened.setPosition(386, 148);
			addActor(dowerChestHalfOpened);
			if (LogicHelper.isEvent("room3_dower_chest_wheel_inserted")) {
				Image wheel = new Image(loadTexture("room3/things/wheel3.png"));
				wheel.setPosition(446, 163);
				addActor(wheel);
			}
		}
				
		// Both gates are added in every state, so the close-ups can always be entered from here.
		createGate(197, 111, 179, 155, Book.class);
		createGate(388, 56, 204, 154, DowerChest.class);
	}

}
