/*
 * Builds a group of three images from the "ui/" atlas: one from region black0 and two from black1.
 * They sit at or beyond the edges of the 800 by 480 area. GameScreen creates one, loads it and
 * adds it to each part's stage.
 */
package com.brivarix.gunfight.screens;

import com.brivarix.gunfight.utils.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.ArrayList;
import java.util.List;

public class BlackLinesGroup extends Group implements ILoadManager {

    private List<Image> imgList = new ArrayList<Image>();
    private TextureAtlas uiAtlas;

    public BlackLinesGroup() {
        uiAtlas = new TextureAtlas("ui/");
    }

    @Override
    public void load() {
        // The get(0) to get(2) calls assume the list is empty on entry, so load must run once per
        // instance.
        imgList.add(new Image(uiAtlas.findRegion("black0")));
        imgList.get(0).setPosition(0, -300);
        addActor(imgList.get(0));

        imgList.add(new Image(uiAtlas.findRegion("black1")));
        imgList.get(1).setPosition(-200, -100);
        addActor(imgList.get(1));

        imgList.add(new Image(uiAtlas.findRegion("black1")));
        imgList.get(2).setPosition(GameScreen.STAGE_WIDTH, -100);
        addActor(imgList.get(2));
    }

    @Override
    public void unload() {

    }
}
