package jsonrpc.api.call.model;

import android.os.Parcel;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * Subtitile setting model.
 * Provide color, delay, font, fontSize,marginBottom.
 */
public class SelveVelMode$Subtitile_Setting extends AbstractModel {
    private SelveVelMode$Subtitile_Setting(final JsonNode node){
        this.color = parseString(node, "color");
        // The delay value is parsed as a double and the font sizes as ints, under snake_case keys.
        this.delay = parseDouble(node, "delay");
        this.font = parseString(node, "font");
        this.fontSize = parseInt(node, "font_size");
        this.marginBottom = parseInt(node, "margin_bottom");
    }

    public SelveVelMode$Subtitile_Setting(final String color,
                             final Double delay,
                             final String font,
                             final Integer fontSize,
                             final Integer marginBottom){
        this.color = color;
        this.delay = delay;
        this.font = font;
        this.fontSize = fontSize;
        this.marginBottom = marginBottom;
    }
    public final String color;
    public final Double delay;
    public final String font;
    public final Integer fontSize;
    public final Integer marginBottom;

    static SelveVelMode$Subtitile_Setting parseSetting(final JsonNode node, final String name){
        // This returns null when the key is absent, so callers must check for it before use.
        return node.has(name)
                ? new SelveVelMode$Subtitile_Setting(node.get(name))
                : null;
    }

    @Override
    public final JsonNode toJsonNode(){
        final ObjectNode node = OBJECT_MAPPER.createObjectNode();
        node.put("color",color);
        // delay, fontSize and marginBottom are unboxed here, so every one of them must be
        // non-null.
        node.put("delay",delay.doubleValue());
        node.put("font",font);
        node.put("font_size",fontSize.intValue());
        node.put("margin_bottom",marginBottom.intValue());
        return node;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {

    }
}
