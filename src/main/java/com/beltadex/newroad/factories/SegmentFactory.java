/*
 * Builds the road as a chain of segments. Each segment is a 245 by 150 group holding three roadway
 * strips, centre line pieces, and a ditch and a thin death zone on each side, and it sometimes
 * holds one well. A successor table lists which names may follow each name. createNext picks one
 * of them with the injected Random and places it so its entry handle meets the previous segment's
 * exit handle. The texture atlas and the Random must be set through the setters before any create
 * call, and clear drops both again.
 */
package com.beltadex.newroad.factories;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ArrayMap;
import com.beltadex.newroad.NewRoadGame;
import com.beltadex.newroad.actors.DeathZoneActor;
import com.beltadex.newroad.actors.RoadDitch;
import com.beltadex.newroad.actors.RoadLine;
import com.beltadex.newroad.actors.Roadway;
import com.beltadex.newroad.actors.Segment;
import com.beltadex.newroad.actors.Well;

import java.util.Random;

/**
 * Use for creating instances of Segment
 */
public class SegmentFactory {
    private static final String START_SEGMENT_NAME = "start1";
    private static final String LOG = SegmentFactory.class.getSimpleName();

    private TextureAtlas textureAtlas;
    /**
     * Successor table. From start1 the road runs once through start2 and start3 into line. Curves
     * only step one level sharper or gentler at a time, so line never leads straight to left2,
     * left3, right2 or right3.
     */
    private ArrayMap<String, Array<String>> segmentsRelations = new ArrayMap<String, Array<String>>();
    /**
     * Drives the choice of successor and the wells, so the same seed and the same calls repeat the
     * same names and wells. Bonus positions come from MathUtils instead and do not follow this
     * seed.
     */
    private Random random;

    public SegmentFactory() {
        segmentsRelations.put("line", new Array<String>(new String[]{"line", "right1", "left1"}));
        segmentsRelations.put("start1", new Array<String>(new String[]{"start2"}));
        segmentsRelations.put("start2", new Array<String>(new String[]{"start3"}));
        segmentsRelations.put("start3", new Array<String>(new String[]{"line"}));
        segmentsRelations.put("left1", new Array<String>(new String[]{"line", "left1", "left2"}));
        segmentsRelations.put("left2", new Array<String>(new String[]{"left1", "left3"}));
        segmentsRelations.put("left3", new Array<String>(new String[]{"left2"}));
        segmentsRelations.put("right1", new Array<String>(new String[]{"line", "right1", "right2"}));
        segmentsRelations.put("right2", new Array<String>(new String[]{"right1", "right3"}));
        segmentsRelations.put("right3", new Array<String>(new String[]{"right2"}));
    }

    /**
     * Starts a road with the first start piece; its name is what createNext later looks up in the
     * successor table.
     */
    public Segment create() {
        return create(START_SEGMENT_NAME);
    }

    /**
     * Create Segment by name
     */
    public Segment create(String name) {
        // A missing atlas or Random is only logged here, and creation carries on regardless.
        if (textureAtlas == null || random == null) {
            Gdx.app.error(LOG, "TextureAtlas and Random must be set");
        }
        Gdx.app.log(NewRoadGame.LOG + ".SegmentFactory", "create segment " + name);
        Segment rc = null;
        // Only the ten names in these cases produce a segment. Each case sets both handles
        // relative to the segment position: the next handle is the exit point and the prev handle
        // is the entry point. Curves also rotate the group by 3, 8 or 14 degrees, negative for
        // right and positive for left.
        switch (name) {
            case "start3":
            case "start2":
            case "start1":
                // Start pieces get no wells and a fixed bonus position that replaces the random
                // one set in createBaseSegment.
                rc = createBaseSegment();
                rc.setBonusPossition(180f, -200f);
                rc.setNextHandleShift(new Vector2(90f, 150f));
                rc.setPrevHandleShift(new Vector2(90f, 0f));
                break;
            case "line":
                rc = createBaseSegment();
                addWellsToBaseSegment(rc);
                rc.setNextHandleShift(new Vector2(90f, 150f));
                rc.setPrevHandleShift(new Vector2(90f, 0f));
                break;
            case "right1":
                rc = createBaseSegment();
                addWellsToBaseSegment(rc);
                // Sharper curves move the exit handle sideways and lower. right1 exits at (98,136)
                // against line's (90,150), and right3 exits at (121,121).
                rc.setNextHandleShift(new Vector2(98f, 136f));
                rc.setPrevHandleShift(new Vector2(90f, 0f));
                rc.setRotation(-3f);
                break;
            case "right2":
                rc = createBaseSegment();
                addWellsToBaseSegment(rc);
                rc.setNextHandleShift(new Vector2(110f, 127f));
                rc.setPrevHandleShift(new Vector2(90f, 0f));
                rc.setRotation(-8f);
                break;
            case "right3":
                rc = createBaseSegment();
                addWellsToBaseSegment(rc);
                rc.setNextHandleShift(new Vector2(121f, 121f));
                rc.setPrevHandleShift(new Vector2(90f, -13f));
                rc.setRotation(-14f);
                break;
            case "left1":
                rc = createBaseSegment();
                addWellsToBaseSegment(rc);
                rc.setNextHandleShift(new Vector2(82f, 150f));
                rc.setPrevHandleShift(new Vector2(90f, 13f));
                rc.setRotation(3f);
                break;
            case "left2":
                rc = createBaseSegment();
                addWellsToBaseSegment(rc);
                rc.setNextHandleShift(new Vector2(70f, 159f));
                rc.setPrevHandleShift(new Vector2(89f, 22f));
                rc.setRotation(8f);
                break;
            case "left3":
                rc = createBaseSegment();
                addWellsToBaseSegment(rc);
                rc.setNextHandleShift(new Vector2(55f, 160f));
                rc.setPrevHandleShift(new Vector2(87f, 36f));
                rc.setRotation(14f);
                break;
            default:
                break;
        }
        rc.setName(name);
        return rc;
    }

    /**
     * Every segment kind shares this layout. Roadways sit at x 25, 90 and 155, and four line
     * pieces at x 120 are spaced 34 apart. Ditches sit on the left edge and at x 220. Death zones
     * 5 wide span the full 150 height at x 0 and x 240, so the right one ends exactly at the 245
     * width.
     */
    private Segment createBaseSegment() {
        Segment rc = new Segment();
        rc.setWidth(245f);
        rc.setHeight(150f);
        rc.addActor(createRoadway(25, 0));
        rc.addActor(createRoadway(90, 0));
        rc.addActor(createRoadway(155, 0));
        rc.addActor(createRoadLine(120, 8));
        rc.addActor(createRoadLine(120, 42));
        rc.addActor(createRoadLine(120, 76));
        rc.addActor(createRoadLine(120, 110));
        rc.addActor(createRoadDitch(0, 0, true));
        rc.addActor(createRoadDitch(220, 0, false));

        rc.addActor(createDeathZone(0, 0, 5, 150));
        rc.addActor(createDeathZone(240, 0, 5, 150));
        // The bonus position comes from the global MathUtils generator, with x in 50..190 and y in
        // 10..140, not from the factory's Random.
        rc.setBonusPossition(MathUtils.random(50, 190), MathUtils.random(10, 140));
        return rc;
    }

    private void addWellsToBaseSegment(Segment rc) {
        // nextInt(6) gives 0..5, and integer division by 3 maps 0..2 to 0 and 3..5 to 1. So a
        // segment gets either no well or exactly one, with equal odds.
        int wellCount = random.nextInt(6) / 3;
        for (int i = 0; i < wellCount; i++) {
            // Well x falls in 23..195 (nextInt(173) plus 23) and y falls in 0..99.
            rc.addActor(createWell(random.nextInt(200 - 27) + 23, random.nextInt(100)));
        }
    }

    private DeathZoneActor createDeathZone(float x, float y, float width, float height) {
        return new DeathZoneActor(x, y, width, height);
    }

    public RoadLine createRoadLine(int x, int y) {
        RoadLine rc = new RoadLine(textureAtlas);
        rc.setPosition(x, y);
        return rc;
    }

    public RoadDitch createRoadDitch(int x, int y, boolean left) {
        RoadDitch rc = new RoadDitch(textureAtlas, left);
        rc.setPosition(x, y);
        return rc;
    }

    public Well createWell(int x, int y) {
        Well rc = new Well(textureAtlas);
        rc.setPosition(x, y);
        return rc;
    }

    public Roadway createRoadway(int x, int y) {
        Roadway rc = new Roadway(textureAtlas);
        rc.setPosition(x, y);
        return rc;
    }

    public Random getRandom() {
        return random;
    }

    public void setRandom(Random random) {
        this.random = random;
    }

    public TextureAtlas getTextureAtlas() {
        return textureAtlas;
    }

    public void setTextureAtlas(TextureAtlas textureAtlas) {
        this.textureAtlas = textureAtlas;
    }

    /**
     * After clearing, setTextureAtlas and setRandom must be called again before the next create.
     */
    public void clear() {
        Gdx.app.log(LOG, "Clear");
        this.textureAtlas = null;
        random = null;
    }

    /**
     * Chooses the successor uniformly from the table entry for the current segment's name. It then
     * places it at position + current next handle - successor prev handle, which joins the two
     * handles. For example, a line at (0,0) followed by right1 lands at (0,0)+(90,150)-(90,0) =
     * (0,150). A right2 after that lands at (0,150)+(98,136)-(90,0) = (8,286).
     */
    public Segment createNext(Segment segment) {
        Array<String> nextSegmnetNames = segmentsRelations.get(segment.getName());
        Segment next = create(nextSegmnetNames.get(random.nextInt(nextSegmnetNames.size)));
        Vector2 newSegmentPossition = segment.getPosition();
        newSegmentPossition.add(segment.getNextHandleShift());
        newSegmentPossition.sub(next.getPrevHandleShift());
        next.setPosition(newSegmentPossition);
        return next;
    }
}
