/*
 * Runs a rotary combination dial: left taps turn it one notch forward and right taps one notch
 * back, each animating the image and moving a digit that wraps within 0 to 9. The digit where the
 * turn direction reverses is checked against the next code entry, and matching the final entry
 * opens the safe.
 */
package com.brivarix.gunfight.scenes.part1.room_1;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.ICallbackListener;
import com.brivarix.gunfight.utils.NavInfo;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

@NavInfo(parent = OpenSafe.class)
public class CodeSafe extends AbstractScene {
	/**
	 * Expected digits in order; entries at even indexes are confirmed by reversing from left to
	 * right turns, and entries at odd indexes by reversing from right to left.
	 */
	int[] rightCodeArray = {8,1,5,2,3};
	private Image circle;
	
	private static final float ANGLE_CIRCLE = 36.0f;
	
	private static final float TIME_ROTATION = 0.2f;
	
	private int codeStage = 0;
	
	private boolean isRightRotate;
	
	private int nowCode;
	
	private int circleRotateCode = 0;

	private void addCircle() {
		circle = new Image(loadTexture("room_1/things/code_safe_circle.png"));
		circle.setPosition(226, 67);
		// Centering the origin makes rotateBy spin the dial in place.
		circle.setOrigin(circle.getWidth() / 2, circle.getHeight() / 2);
		addActor(circle);
	}
	
	
	protected void onRotateCircleRight(int code) {
		if(!isRightRotate) {
			// Example: eight left taps leave nowCode at 8; the first right tap then matches
			// rightCodeArray[0] at stage 0 and advances codeStage to 1.
			if(rightCodeArray[codeStage] == nowCode && codeStage % 2 == 0) {
				codeStage++;
			} else {
				codeStage = 0;
			}
		}
	
		nowCode = code;
		isRightRotate = true;

	}

	protected void onRotateCircleLeft(int code) {
		if(isRightRotate) {
			if(rightCodeArray[codeStage] == nowCode && codeStage % 2 == 1) {
				codeStage++;
			} else {
				codeStage = 0;
			}
		}
		
		// The last digit needs no reversal: stage 4 is reached on a left tap away from 2, which
		// lands on 3 and opens the safe at once.
		if(codeStage == rightCodeArray.length - 1 && rightCodeArray[codeStage] == code) {
			onInputRightCode();
		}
		
		nowCode = code;
		isRightRotate = false;

	}	
	
	protected void onInputRightCode() {
		LogicHelper.setEvent("room_1_open_safe");
		getGameStage().loadScene(OpenSafe.class);
	}

	@Override
	public void create() {
		setBackground("room_1/code_safe.jpg");
		addCircle();
		getSoundManager().load("sound");

		addActor(getTouchZone(0, 75, 330, 330, new ICallbackListener() {
			
			@Override
			public void doAfter(Actor eventListener) {				
				circle.addAction(Actions.rotateBy(ANGLE_CIRCLE, TIME_ROTATION));//поворачиваем круг
				circleRotateCode += 1;
				//проворачиваем
				if(circleRotateCode > 9) {
					circleRotateCode = 0;
				}
				onRotateCircleLeft(circleRotateCode);
				getSoundManager().play("sound");
				
			}
		}));		
		
		
		addActor(getTouchZone(565, 75, 330, 330, new ICallbackListener() {
			
			@Override
			public void doAfter(Actor eventListener) {

				circle.addAction(Actions.rotateBy(-ANGLE_CIRCLE, TIME_ROTATION));//поворачиваем круг
				circleRotateCode -= 1;
				//проворачиваем
				if(circleRotateCode < 0) {
					circleRotateCode = 9;
				}
				onRotateCircleRight(circleRotateCode);
				getSoundManager().play("sound");
			}
		}));
		
		
	}

}
