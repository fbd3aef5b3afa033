/*
 * Builds JavaFX nodes from Font Awesome glyphs, loads resource images, and draws glyphs into image
 * cursors. Every create overload funnels into the four-argument create, where a size of -1, a null
 * color or an empty style class means the default is kept. combine and crossOut layer glyphs in a
 * GlyphsStack, and createCursor snapshots a single glyph.
 */
package vellelor.util;

import de.jensd.fx.glyphs.GlyphIcon;
import de.jensd.fx.glyphs.GlyphIcons;
import de.jensd.fx.glyphs.GlyphsBuilder;
import de.jensd.fx.glyphs.GlyphsStack;
import de.jensd.fx.glyphs.fontawesome.FontAwesomeIcon;
import de.jensd.fx.glyphs.fontawesome.FontAwesomeIconView;

import javafx.geometry.Pos;
import javafx.scene.ImageCursor;
import javafx.scene.Node;
import javafx.scene.SnapshotParameters;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.image.WritableImage;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;

/**
* Using Font Awesome for vector icons.
*/

public abstract class KoIcons {

	private static final long serialVersionUID = 1L;

	public final static GlyphIcons CHEVRON_RIGHT = FontAwesomeIcon.CHEVRON_RIGHT;
	public final static GlyphIcons CHEVRON_LEFT = FontAwesomeIcon.CHEVRON_LEFT;
	public final static GlyphIcons TIMES = FontAwesomeIcon.TIMES;
	public final static GlyphIcons PLUS = FontAwesomeIcon.PLUS;
	public final static GlyphIcons MINUS = FontAwesomeIcon.MINUS;
	public final static GlyphIcons ARROW_UP = FontAwesomeIcon.ARROW_UP;
	public final static GlyphIcons ARROW_DOWN = FontAwesomeIcon.ARROW_DOWN;
	public final static GlyphIcons COPY = FontAwesomeIcon.COPY;
	public final static GlyphIcons PASTE = FontAwesomeIcon.PASTE;
	public final static GlyphIcons COG = FontAwesomeIcon.COG;
	public final static GlyphIcons SEARCH = FontAwesomeIcon.SEARCH;
	public final static GlyphIcons QUESTION= FontAwesomeIcon.QUESTION;

	/**
	 * Image view loaded from a resource
	 * 
	 * @param resource resource path
	 * @return image view
	 */
	public static ImageView getImage(final String resource) {
		// The path resolves relative to this class's package unless it starts with "/".
		Image image = new Image(KoIcons.class.getResourceAsStream(resource));
		return new ImageView(image);
	}
	

	public static GlyphIcon create(final GlyphIcons glyph, final String styleClass) {
		return create(glyph, -1, null, styleClass);
	}

	public static GlyphIcon create(final GlyphIcons glyph) {
		return create(glyph, -1, null, "");
	}

	/**
	 * The BAN glyph is added second, so it is drawn on top of the given glyph.
	 */
	public static Node crossOut(final GlyphIcons glyph) {
		return GlyphsStack.create()
			.add(create(glyph))
			.add(create(FontAwesomeIcon.BAN));
	}

	public static GlyphIcon create(final GlyphIcons glyph, final Color color) {
		return create(glyph, -1, color, "");
	}

	public static GlyphIcon create(final GlyphIcons glyph, final int size) {
		return create(glyph, size, null, "");
	}

	/**
	 * styleClass must be non-null, since isEmpty is called on it, so the two-argument overload
	 * that takes a style class must not be given null.
	 */
	public static GlyphIcon create(final GlyphIcons glyph, int size, final Color color, final String styleClass) {
		String style = "-fx-font-family: FontAwesome;";
		GlyphsBuilder builder =
			GlyphsBuilder.create(FontAwesomeIconView.class);
		builder = builder.glyph(glyph);
		if (size > 0) {
			// A size of 24 becomes "24px". Zero or a negative size keeps the glyph's default size.
			builder = builder.size("" + size + "px");
		}
		if (color != null) {
			// The inline style, including the font family, is applied only when a color is given.
			// Otherwise no style is set.
			style += "-fx-fill: " + KoCSS.getColor(color) + ";";
			builder = builder.style(style);
		}
		if (!styleClass.isEmpty()) {
			builder = builder.styleClass(styleClass);
		}
		GlyphIcon icon = builder.build();
		return icon;
	}

	/**
	 * Cursor built from glyphs
	 * 
	 * @param glyph glyph to draw
	 * @param size glyph size
	 * @return cursor centred on the glyph
	 */
	public static ImageCursor createCursor(final GlyphIcons glyph, final int size) {
		return createCursor(glyph, size, Color.TRANSPARENT);
	}

	public static ImageCursor createCursor(final GlyphIcons glyph, final int size, final Color fill) {
		GlyphIcon icon = create(glyph, size);
		SnapshotParameters parameters = new SnapshotParameters();
		parameters.setFill(fill);
		// The glyph is snapshotted without being in a scene, and the given fill paints the
		// background, which is transparent by default.
		WritableImage image = icon.snapshot(parameters, null);
		// The hotspot is the image centre, so a glyph 32 pixels wide gets its hotspot at x = 16.
		return new ImageCursor(image, image.getWidth() / 2.0, image.getHeight() / 2.0);
	}

	public static GlyphsStack combine(final IconDescriptor... icons) {
		GlyphsStack stack = GlyphsStack.create();
		for (int i = 0; i < icons.length; i++) {
			GlyphIcons glyph = icons[i].icon;
			stack = stack.add(create(glyph, icons[i].size));
		}
		// Children keep the order in which they were added, so index i is the glyph built from
		// icons[i]. This second pass depends on the first loop adding exactly one child per
		// descriptor.
		for (int i = 0; i < icons.length; i++) {
			StackPane.setAlignment(stack.getChildren()
				.get(i),
				icons[i].position);
		}
		return stack;
	}

	/**
	 * Carries a glyph, its pixel size and its alignment within the stack for combine, which reads
	 * the fields directly.
	 */
	public static class IconDescriptor {

		private int size = 32;
		private Pos position = Pos.CENTER;
		private GlyphIcons icon;

		public IconDescriptor(final GlyphIcons icon, final int size, final Pos position) {
			this.icon = icon;
			this.size = size;
			this.position = position;
		}
	}

}
