/*
 * Shows the result of a finished run: a reason taken from what ended it, the distance in whole
 * metres and the best score. Below these are buttons to replay the same seed, play a new level or
 * return to the menu. The labels are created once and their texts are refreshed on every show. The
 * backgrounds, buttons and table rows are built only on the first show. resize scales the two
 * background images to the stage, so show must have run first.
 */
package com.beltadex.newroad.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Scaling;
import com.beltadex.newroad.NewRoadGame;
import com.beltadex.newroad.actors.DeathZoneActor;
import com.beltadex.newroad.actors.RoadDitch;
import com.beltadex.newroad.actors.Well;
import com.beltadex.newroad.services.MusicManager;
import com.beltadex.newroad.services.SoundManager;
import com.beltadex.utils.DefaultInputListener;
import com.beltadex.utils.IShowAds;

/**
 * Screen shown when a game ends: the reason, the distance, the best score
 * and buttons to start the next level or go back to the main menu.
 */
public class EndGameScreen extends AbstractScreen implements IShowAds {
    /**
     * Simple class name of the actor that ended the run. It must be set before show, which calls
     * equals on it.
     */
    private String endPoint;
    /**
     * Seed handed back to the level screen so that AGAIN replays the same road.
     */
    private String levelSeed;
    /**
     * Distance reached, shown truncated to an int; for example, 123.9 shows as 123.
     */
    private float points;
    private Image backgroundImage;
    /**
     * Original width of the bottom background, captured before any resize. It is used as the
     * minimum width for both backgrounds.
     */
    private float backgroundWidth;
    private Label distanceLabel;
    private Label bestScoreLabel;
    private Image backgroundSky;
    /**
     * Separate from the base class's info label; this one sits in the table and shows the reason.
     */
    private Label infoLabel;
    private boolean first;
    private boolean init = false;

    public EndGameScreen(NewRoadGame game) {
        super(game);
    }

    public EndGameScreen(NewRoadGame game, String name, String seed, float points) {
        super(game);
        this.setEndPoint(name);
        this.setLevelSeed(seed);
        this.setPoints(points);
    }

    public String getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public String getLevelSeed() {
        return levelSeed;
    }

    public void setLevelSeed(String levelSeed) {
        this.levelSeed = levelSeed;
    }

    public float getPoints() {
        return points;
    }

    public void setPoints(float points) {
        this.points = points;
    }

    @Override
    public void show() {
        super.show();
        game.getMusicManager().play(MusicManager.NewRoadMusic.MENU);
        if (this.infoLabel == null) {
            this.infoLabel = new Label("You lose: " + endPoint, getSkin(), "info");
        }
        // Each show starts from the default text, then the known cases below replace it.
        this.infoLabel.setText("You lose: " + endPoint);
        // Well and RoadDitch both mean the car broke, and DeathZoneActor means leaving the road;
        // any other name keeps the default text.
        if (this.endPoint.equals(Well.class.getSimpleName())) {
            this.infoLabel.setText("Your car is broken!");
        }
        if (this.endPoint.equals(RoadDitch.class.getSimpleName())) {
            this.infoLabel.setText("Your car is broken!");
        }
        if (this.endPoint.equals(DeathZoneActor.class.getSimpleName())) {
            this.infoLabel.setText("You went out of the road!");
        }

        if (this.distanceLabel == null) {
            this.distanceLabel = new Label("Distance", getSkin(), "info");
        }
        distanceLabel.setText(String.format("METTERS: %s.", (int) this.points));

        if (this.bestScoreLabel == null) {
            this.bestScoreLabel = new Label("", getSkin(), "info");
        }
        // The previous best is read before this run is stored, so the comparison below uses the
        // old value. With a best of 250, a run of 300 shows BEST SCORE! and a run of 200 shows THE
        // BEST 250 m.
        float oldBestScore = game.getPreferencesManager().getBestScore();
        game.getPreferencesManager().setBestScore(this.points);
        bestScoreLabel.setText(String.format("THE BEST %s m.", (int) oldBestScore));
        if (this.points > oldBestScore) {
            bestScoreLabel.setText("BEST SCORE!");
        }

        // Built once. The backgrounds are added before getTable first puts the table on the stage,
        // so the table draws over them.
        if (!init) {
            Drawable backgroundSkyDrawable = new TextureRegionDrawable(getAtlas().findRegion("menu-bg-sky"));
            this.backgroundSky = new Image(backgroundSkyDrawable, Scaling.stretch);
            stage.addActor(this.backgroundSky);

            Drawable backgroundDrawable = new TextureRegionDrawable(getAtlas().findRegion("menu-bg-bottom"));
            this.backgroundImage = new Image(backgroundDrawable, Scaling.stretch);
            backgroundWidth = this.backgroundImage.getWidth();
            stage.addActor(this.backgroundImage);

            Table table = getTable();

            final TextButton PlayAgainButton = new TextButton("AGAIN", getSkin());
            final TextButton startGameButton = new TextButton("NEXT", getSkin());
            final TextButton mainMenusButton = new TextButton("MAIN MENU", getSkin());

            PlayAgainButton.addListener(new DefaultInputListener() {
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    super.touchUp(event, x, y, pointer, button);
                    game.getSoundManager().play(SoundManager.NewRoadSound.CLICK);
                    // Reuses the registered level screen and reseeds it with this run's seed
                    // before showing it.
                    LevelScreen level = (LevelScreen) game.getScreenManager().get("Level");
                    level.initRandom(levelSeed);
                    game.setScreen(level);
                }
            });
            startGameButton.addListener(new DefaultInputListener() {
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    super.touchUp(event, x, y, pointer, button);
                    game.getSoundManager().play(SoundManager.NewRoadSound.CLICK);
                    // Uses a fresh LevelScreen rather than the registered one.
                    LevelScreen level = new LevelScreen(game);
                    game.setScreen(level);
                }
            });
            mainMenusButton.addListener(new DefaultInputListener() {
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    super.touchUp(event, x, y, pointer, button);
                    game.getSoundManager().play(SoundManager.NewRoadSound.CLICK);
                    // Creates a new MenuScreen instance each time instead of fetching a registered
                    // one.
                    game.setScreen(new MenuScreen(game));
                }
            });

            table.add(this.infoLabel).spaceBottom(15f);
            table.row();
            table.add(this.distanceLabel).spaceBottom(5f);
            table.row();
            table.add(this.bestScoreLabel).spaceBottom(80f);
            table.row();
            // uniform() gives the three buttons the same cell size of 200 by 55.
            table.add(PlayAgainButton).size(200f, 55f).uniform().spaceBottom(20f);
            table.row();
            table.add(startGameButton).size(200f, 55f).uniform().spaceBottom(20f);
            table.row();
            table.add(mainMenusButton).size(200f, 55f).uniform().fill().spaceBottom(10f);
            table.row();
            init = true;
        }
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        if (first){
            first = true;
            LevelScreen level = (LevelScreen) game.getScreenManager().get("Level");
            level.initLevel();
        }
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        // Each ratio comes from the image's current size, so repeated resizes keep its aspect.
        float backgroundImageRatio = this.backgroundImage.getWidth() / this.backgroundImage.getHeight();
        backgroundImage.setWidth(Math.max(stage.getWidth(), backgroundWidth));
        backgroundImage.setHeight(backgroundImage.getWidth() / backgroundImageRatio);
        // Centred horizontally. Its top sits at 60% of the stage height unless that would lift its
        // bottom above y = 0, in which case it rests on the bottom edge. For example, with a stage
        // of 800x480 and an image of 1000x400, x = -100 and y = min(0, 288 - 400) = -112.
        backgroundImage.setPosition((stage.getWidth() - backgroundImage.getWidth()) / 2, Math.min(0, stage.getHeight() * 0.6f - backgroundImage.getHeight()));

        float backgroundSkyRatio = this.backgroundSky.getWidth() / this.backgroundSky.getHeight();
        backgroundSky.setWidth(Math.max(stage.getWidth(), backgroundWidth));
        backgroundSky.setHeight(backgroundSky.getWidth() / backgroundSkyRatio);
        // The sky uses the same minimum width, is right-aligned and hangs from the top edge of the
        // stage.
        backgroundSky.setPosition(stage.getWidth() - backgroundSky.getWidth(), stage.getHeight() - backgroundSky.getHeight());
    }
}
