package de.lanvaren.truckerlee.helper;

import android.content.Context;
import android.util.Xml;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

import org.andengine.entity.IEntity;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Named Box2D body shapes read from one XML asset (assets/shapes/*.xml; the format is described
 * at the top of each file). open reads the file once; createBody builds a body for a named shape
 * at a sprite's centre and rotation. Shape coordinates are sprite pixels around the sprite's
 * centre, y up, divided by 32 for metres. The sprite's scale is not applied: a scaled sprite gets
 * a shape of its own, as concreteSiloLoadingBottum is the half-width cementSiloLoadingBottum.
 * No PhysicsConnector is registered and no body user data is set; the callers do both.
 */
public class PhysicsEditorShapeLibrary {

	private final HashMap<String, BodyShape> bodies = new HashMap<String, BodyShape>();

	public PhysicsEditorShapeLibrary() {
	}

	/**
	 * Reads every body of the XML file at assetPath (for example "shapes/shapes.xml"). A file that
	 * is missing or malformed stops the loading with an IllegalStateException.
	 */
	public void open(Context context, String assetPath) {
		bodies.clear();
		try {
			InputStream in = context.getAssets().open(assetPath);
			try {
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(in, "UTF-8");
				BodyShape body = null;
				FixtureShape fixture = null;
				for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
					if (event != XmlPullParser.START_TAG) {
						continue;
					}
					String tag = parser.getName();
					if (tag.equals("body")) {
						body = new BodyShape(parser.getAttributeValue(null, "type"));
						bodies.put(parser.getAttributeValue(null, "name"), body);
					} else if (tag.equals("fixture")) {
						fixture = new FixtureShape(parser);
						body.fixtures.add(fixture);
					} else if (tag.equals("polygon")) {
						fixture.polygons.add(readPoints(parser.nextText()));
					} else if (tag.equals("circle")) {
						fixture.circles.add(new float[] { number(parser, "x", 0), number(parser, "y", 0), number(parser, "r", 0) });
					}
				}
			} finally {
				in.close();
			}
		} catch (Exception e) {
			throw new IllegalStateException("Cannot read shapes from " + assetPath, e);
		}
	}

	/**
	 * Builds the body named name at the sprite's centre and rotation (degrees, clockwise, so the
	 * body angle is its negative in radians), one fixture per polygon or circle of the file.
	 */
	public Body createBody(String name, IEntity sprite, PhysicsWorld physicsWorld) {
		BodyShape shape = bodies.get(name);
		final float ratio = PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = shape.type;
		bodyDef.position.set(sprite.getX() / ratio, sprite.getY() / ratio);
		bodyDef.angle = -sprite.getRotation() * MathUtils.degreesToRadians;
		Body body = physicsWorld.createBody(bodyDef);

		for (FixtureShape fixture : shape.fixtures) {
			FixtureDef fixtureDef = new FixtureDef();
			fixtureDef.density = fixture.density;
			fixtureDef.friction = fixture.friction;
			fixtureDef.restitution = fixture.restitution;
			fixtureDef.isSensor = fixture.sensor;
			fixtureDef.filter.categoryBits = fixture.categoryBits;
			fixtureDef.filter.maskBits = fixture.maskBits;
			fixtureDef.filter.groupIndex = fixture.groupIndex;
			for (float[] points : fixture.polygons) {
				Vector2[] vertices = new Vector2[points.length / 2];
				for (int i = 0; i < vertices.length; i++) {
					vertices[i] = new Vector2(points[2 * i] / ratio, points[2 * i + 1] / ratio);
				}
				PolygonShape polygon = new PolygonShape();
				polygon.set(vertices);
				addFixture(body, fixtureDef, polygon, fixture.userData);
			}
			for (float[] circle : fixture.circles) {
				CircleShape circleShape = new CircleShape();
				circleShape.setPosition(new Vector2(circle[0] / ratio, circle[1] / ratio));
				circleShape.setRadius(circle[2] / ratio);
				addFixture(body, fixtureDef, circleShape, fixture.userData);
			}
		}
		return body;
	}

	private static void addFixture(Body body, FixtureDef fixtureDef, Shape shape, String userData) {
		fixtureDef.shape = shape;
		body.createFixture(fixtureDef).setUserData(userData);
		shape.dispose();
	}

	/** "x,y x,y ..." in pixels. */
	private static float[] readPoints(String text) {
		String[] pairs = text.trim().split("\\s+");
		float[] points = new float[pairs.length * 2];
		for (int i = 0; i < pairs.length; i++) {
			String[] xy = pairs[i].split(",");
			points[2 * i] = Float.parseFloat(xy[0]);
			points[2 * i + 1] = Float.parseFloat(xy[1]);
		}
		return points;
	}

	private static float number(XmlPullParser parser, String attribute, float fallback) {
		String value = parser.getAttributeValue(null, attribute);
		return value == null ? fallback : Float.parseFloat(value);
	}

	private static class BodyShape {
		final BodyType type;
		final ArrayList<FixtureShape> fixtures = new ArrayList<FixtureShape>();

		BodyShape(String type) {
			if ("static".equals(type)) {
				this.type = BodyType.StaticBody;
			} else if ("kinematic".equals(type)) {
				this.type = BodyType.KinematicBody;
			} else {
				this.type = BodyType.DynamicBody;
			}
		}
	}

	private static class FixtureShape {
		final float density, friction, restitution;
		final boolean sensor;
		final short categoryBits, maskBits, groupIndex;
		final String userData;
		final ArrayList<float[]> polygons = new ArrayList<float[]>();
		final ArrayList<float[]> circles = new ArrayList<float[]>();

		FixtureShape(XmlPullParser parser) {
			density = number(parser, "density", 1f);
			friction = number(parser, "friction", 0.2f);
			restitution = number(parser, "restitution", 0f);
			sensor = Boolean.parseBoolean(parser.getAttributeValue(null, "sensor"));
			categoryBits = (short) number(parser, "categoryBits", 1);
			maskBits = (short) number(parser, "maskBits", 65535);
			groupIndex = (short) number(parser, "groupIndex", 0);
			userData = parser.getAttributeValue(null, "userData");
		}
	}
}
