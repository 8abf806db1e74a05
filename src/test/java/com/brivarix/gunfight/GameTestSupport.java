package com.brivarix.gunfight;

import com.brivarix.gunfight.desktop.DesktopLauncher;
import com.brivarix.gunfight.helpers.InventoryHelper;
import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.screens.GameScreen;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.screens.stage.GameStage;
import com.brivarix.gunfight.screens.stage.hud.Inventory;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Timer;
import org.junit.Before;
import org.junit.BeforeClass;
import org.mockito.ArgumentCaptor;
import org.mockito.invocation.InvocationOnMock;
import org.mockito.stubbing.Answer;

import java.io.File;
import java.io.IOException;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.*;

/**
 * Runs the game on a HeadlessApplication with a mocked GL20, an 800x480 mocked Graphics and a
 * mocked Input; the game is driven from the test thread. Preferences live in a temporary folder.
 */
public abstract class GameTestSupport {

    /**
     * Every store the tests touch, the game's own and the logic and inventory stores of both
     * parts; each is emptied before every test.
     */
    private static final String[] PREFERENCES = {"GunFight: Dead or Alive",
            "GunFight: Dead or Alivepart1_Logic", "GunFight: Dead or Alivepart1_Inventory",
            "GunFight: Dead or Alivepart2_Logic", "GunFight: Dead or Alivepart2_Inventory"};

    protected GunFightGame game;
    protected DesktopLauncher launcher;
    protected Graphics graphics;
    protected Input input;
    protected Net net;
    protected Music music;
    protected Sound sound;
    protected float delta = 1 / 60f;

    @BeforeClass
    public static void startHeadless() throws IOException {
        // One headless application serves every test class of the run; later classes reuse it.
        if (Gdx.app != null) return;
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // The headless backend puts preferences under the home folder: point it at a temporary one.
        final Path prefs = Files.createTempDirectory("gunfight-prefs");
        // Deletes the temporary preferences when the JVM ends; only files directly in the folder
        // are removed.
        Runtime.getRuntime().addShutdownHook(new Thread() {
            @Override
            public void run() {
                File[] files = prefs.toFile().listFiles();
                if (files != null) for (File file : files) file.delete();
                prefs.toFile().delete();
            }
        });
        // The backend resolves this path against the home folder, so the temporary folder is given
        // relative to it and ends in a separator.
        config.preferencesDirectory = Paths.get(System.getProperty("user.home")).toAbsolutePath()
                .relativize(prefs.toAbsolutePath()).toString() + File.separator;
        // A negative rate turns off the backend's own render calls; the tests act and render every
        // frame themselves.
        config.updatesPerSecond = -1;
        // An empty listener, so the application never runs the game under test behind the tests'
        // back.
        new HeadlessApplication(new ApplicationAdapter() {
        }, config);
        // Only errors reach the output.
        Gdx.app.setLogLevel(Application.LOG_ERROR);
    }

    @Before
    public void setUpGame() {
        GL20 gl = mock(GL20.class);
        // Shaders compile and link, so sprite batches can be made.
        Answer<Void> success = new Answer<Void>() {
            @Override
            public Void answer(InvocationOnMock invocation) {
                ((IntBuffer) invocation.getArgument(2)).put(0, 1);
                return null;
            }
        };
        // Non-zero handles, since zero means creation failed.
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        doAnswer(success).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any(IntBuffer.class));
        doAnswer(success).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any(IntBuffer.class));
        Gdx.gl = Gdx.gl20 = gl;
        graphics = mock(Graphics.class);
        when(graphics.getWidth()).thenReturn(800);
        when(graphics.getHeight()).thenReturn(480);
        when(graphics.getBackBufferWidth()).thenReturn(800);
        when(graphics.getBackBufferHeight()).thenReturn(480);
        // Answers with the field at each call, so a test can change delta after setup.
        when(graphics.getDeltaTime()).thenAnswer(new Answer<Float>() {
            @Override
            public Float answer(InvocationOnMock invocation) {
                return delta;
            }
        });
        Gdx.graphics = graphics;
        input = mock(Input.class);
        Gdx.input = input;
        net = mock(Net.class);
        Gdx.net = net;
        music = mock(Music.class);
        sound = mock(Sound.class);
        Gdx.audio = mock(Audio.class);
        // Every music and sound the game makes is one of these two mocks, so a test can verify
        // plays on them.
        when(Gdx.audio.newMusic(any(FileHandle.class))).thenReturn(music);
        when(Gdx.audio.newSound(any(FileHandle.class))).thenReturn(sound);
        // Nothing a timer of an earlier test left behind reaches this one.
        Timer.instance().clear();
        ((HeadlessApplication) Gdx.app).executeRunnables();
        for (String name : PREFERENCES) {
            // The flush writes the emptied store as well, so nothing an earlier test saved is read
            // back.
            Gdx.app.getPreferences(name).clear();
            Gdx.app.getPreferences(name).flush();
        }
        // A spy, so tests can verify the launcher's calls while the real methods still run against
        // the mocks.
        launcher = spy(new DesktopLauncher());
        // Making the game sets GunFightGame.getInstance() to it; create() is left to the test.
        game = new GunFightGame(launcher);
    }

    /** Runs the libGDX Timer tasks now, as if their delay had passed. */
    protected static void runTimers() throws InterruptedException {
        // Stopping, moving every task 60 s earlier and starting again makes every task with a
        // delay under a minute due at once.
        Timer.instance().stop();
        Timer.instance().delay(-60000);
        Timer.instance().start();
        // The timer thread posts its tasks to the application; the pause gives it time to do so,
        // and the next line runs them on this thread.
        Thread.sleep(200);
        ((HeadlessApplication) Gdx.app).executeRunnables();
    }

    /** The input processor the game set last. */
    protected InputProcessor inputProcessor() {
        ArgumentCaptor<InputProcessor> captor = ArgumentCaptor.forClass(InputProcessor.class);
        // Fails unless the game set one; after several calls the captor holds the last.
        verify(input, atLeastOnce()).setInputProcessor(captor.capture());
        return captor.getValue();
    }

    /** A tap at stage coordinates, through the stage's own screen-to-stage mapping. */
    protected static void tap(Stage stage, float x, float y) {
        // Rounded to whole pixels as real touch events are; pointer 0, button 0.
        Vector2 v = stage.stageToScreenCoordinates(new Vector2(x, y));
        stage.touchDown(Math.round(v.x), Math.round(v.y), 0, 0);
        stage.touchUp(Math.round(v.x), Math.round(v.y), 0, 0);
    }

    /** Presses at one stage point, drags in small steps to another and lets go there. */
    protected static void drag(Stage stage, float x1, float y1, float x2, float y2) {
        Vector2 from = stage.stageToScreenCoordinates(new Vector2(x1, y1));
        Vector2 to = stage.stageToScreenCoordinates(new Vector2(x2, y2));
        stage.touchDown(Math.round(from.x), Math.round(from.y), 0, 0);
        for (int i = 1; i <= 10; i++) {
            // Ten steps, the last at the end point; from (0, 0) to (100, 50) they are (10, 5),
            // (20, 10) and on to (100, 50).
            stage.touchDragged(Math.round(from.x + (to.x - from.x) * i / 10), Math.round(from.y + (to.y - from.y) * i / 10), 0);
        }
        stage.touchUp(Math.round(to.x), Math.round(to.y), 0, 0);
    }

    /** The file name of the picture an image shows. */
    protected static String pictureOf(Actor image) {
        // Holds only for an Image with a TextureRegionDrawable over a texture loaded from a file;
        // anything else throws ClassCastException.
        TextureRegionDrawable drawable = (TextureRegionDrawable) ((Image) image).getDrawable();
        return ((FileTextureData) drawable.getRegion().getTexture().getTextureData()).getFileHandle().path();
    }

    /**
     * Turns something round a pivot as a finger does: presses at half the radius at the first
     * angle, drags out to the radius, then round through each further angle (degrees,
     * counter-clockwise, in steps of 2) and lets go.
     */
    protected static void turn(Stage stage, float pivotX, float pivotY, float radius, float... angles) {
        List<Vector2> path = new ArrayList<Vector2>();
        // Three points outward at the first angle: a radius of 100 gives 50, 75 and 100.
        path.add(onCircle(pivotX, pivotY, radius / 2, angles[0]));
        path.add(onCircle(pivotX, pivotY, radius * 3 / 4, angles[0]));
        path.add(onCircle(pivotX, pivotY, radius, angles[0]));
        for (int i = 1; i < angles.length; i++) {
            // +2 degrees when the next angle is larger, -2 otherwise.
            float step = angles[i] > angles[i - 1] ? 2 : -2;
            // Stops within 2 degrees of the target, which is then added exactly: from 0 to 7 the
            // path goes 2, 4, 6, then 7.
            for (float a = angles[i - 1]; Math.abs(angles[i] - a) > 2; a += step) {
                path.add(onCircle(pivotX, pivotY, radius, a + step));
            }
            path.add(onCircle(pivotX, pivotY, radius, angles[i]));
        }
        for (int i = 0; i < path.size(); i++) {
            Vector2 v = stage.stageToScreenCoordinates(path.get(i));
            // The first point presses and the rest drag; the last also lets go.
            if (i == 0) stage.touchDown(Math.round(v.x), Math.round(v.y), 0, 0);
            else stage.touchDragged(Math.round(v.x), Math.round(v.y), 0);
            if (i == path.size() - 1) stage.touchUp(Math.round(v.x), Math.round(v.y), 0, 0);
        }
    }

    private static Vector2 onCircle(float x, float y, float radius, float degrees) {
        return new Vector2(x + radius * MathUtils.cosDeg(degrees), y + radius * MathUtils.sinDeg(degrees));
    }

    /** Whether a scene shows an image of the given file, under its part's scenes/ folder. */
    protected static boolean shows(GameStage stage, String path) {
        for (Actor actor : stage.getCurrentScene().getChildren()) {
            // Matches by the end of the file path, so the part's own folder in front does not
            // matter.
            if (actor instanceof Image && pictureOf(actor).endsWith("/scenes/" + path)) return true;
        }
        return false;
    }

    /** The stage point at the middle of an actor. */
    protected static Vector2 centre(Actor actor) {
        return actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
    }

    /** Lets the given time pass in steps of one frame: actions run and animations are drawn. */
    protected void pass(Stage stage, float seconds) {
        // Whole frames only, so the time passed is rounded up to a multiple of delta: 1 s at 1/60
        // is about 60 frames.
        for (float t = 0; t < seconds; t += delta) {
            stage.act(delta);
            // Drawn as well as acted, so anything that advances while drawn keeps pace.
            stage.draw();
        }
    }

    /** Opens the part as the level dialog does, at the given scene as if it was saved last. */
    protected GameStage openScene(String part, Class<? extends AbstractScene> scene) {
        // Set before the screen is made, as the level dialog leaves them.
        LogicHelper.setPartPrefix(part);
        // With no scene, the location saved last stays as it is.
        if (scene != null) LogicHelper.setLastLocationClassName(scene.getName());
        GameScreen screen = new GameScreen();
        screen.loadPart(part);
        game.setScreen(screen);
        GameStage stage = screen.getGameStage();
        // The opening fade covers the stage for 3 s.
        pass(stage, 3.2f);
        return stage;
    }

    /** Closes the popup if it shows, opens the inventory, taps the thing and closes it again. */
    protected void select(GameStage stage, String thing) {
        dismissPopup(stage);
        Inventory inventory = stage.getHUD().getInventory();
        // Already selected: the inventory is not opened at all.
        if (thing.equals(inventory.getSelectedName())) return;
        tap(stage, 60, 60);
        // Gives the inventory time to open before its items are tapped.
        pass(stage, 0.6f);
        Actor item = inventory.findActor(thing);
        // A separate tap, however soon after an earlier one on the same item: not a double tap.
        for (EventListener listener : item.getListeners()) {
            if (listener instanceof ClickListener) ((ClickListener) listener).setTapCount(0);
        }
        Vector2 c = centre(item);
        tap(stage, c.x, c.y);
        tap(stage, 60, 60);
        pass(stage, 0.6f);
    }

    /** Taps the popup away while it shows, as a player does before the next tap. */
    protected static void dismissPopup(GameStage stage) {
        while (stage.getHUD().getPopup().isVisible()) tap(stage, 400, 240);
    }

    /** Taps the middle of a 64x64 thing whose lower left corner is at (x, y). */
    protected static void tapThing(GameStage stage, float x, float y) {
        dismissPopup(stage);
        // The middle of the thing: a corner at (359, 113) is tapped at (391, 145).
        tap(stage, x + 32, y + 32);
    }

    protected static boolean has(String thing) {
        return InventoryHelper.containsThing(thing);
    }

    /** Marks every tutorial tooltip of part 1 as done. */
    protected static void skipTutorial() {
        // Each name is stored as an event under part 1's prefix.
        setEvents(GameScreen.PREFIX_PART1, "_tooltip_bench_go_back", "_tooltip_bench_inventory_item_detail",
                "_tooltip_bench_open_inventory", "_tooltip_bench_pick_up", "_tooltip_gallows_close_choose_item",
                "_tooltip_gallows_close_open_inventory", "_tooltip_gallows_close_use_item", "_tooltip_gallows_move",
                "_tooltip_outside_direction", "_tooltip_outside_move", "_tooltip_saloon_go_back",
                "_tooltip_saloon_move", "_tooltip_outside_3_move");
    }

    protected static Actor find(Stage stage, String name) {
        return stage.getRoot().findActor(name);
    }

    protected static void setEvents(String part, String... events) {
        // The prefix is set first, so the events land in that part's store.
        LogicHelper.setPartPrefix(part);
        for (String event : events) LogicHelper.setEvent(event);
    }

    protected static void giveThings(String part, String... things) {
        // The prefix is set first, so the things land in that part's inventory.
        InventoryHelper.setPartPrefix(part);
        for (String thing : things) InventoryHelper.addThing(thing);
    }
}
