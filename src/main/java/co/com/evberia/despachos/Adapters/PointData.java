/*
 * Holds the placement of one drawn text item: a page number, a name, an x/y position, a width and
 * height, and text attributes. Those attributes are size, an Android Paint.Align, a Typeface, a
 * style and a color. There is no logic here, and every field is a boxed or object type, so any of
 * them may be null, including after the no-argument constructor.
 */
package co.com.evberia.despachos.Adapters;

import android.graphics.Paint;
import android.graphics.Typeface;

public class PointData {
    /**
     * These fields have package access, so other classes in this package can read or change them
     * without going through the accessors.
     */
    Integer pagina;
    String Name;
    Integer x;
    Integer y;
    Integer width;
    /**
     * heigth keeps this spelling in the field, the constructor parameter and both accessors.
     */
    Integer heigth;
    Float textsize;
    Paint.Align align;
    Typeface typeface;
    Integer textStyle;
    /**
     * color is a plain Integer, and nothing here checks its range or format.
     */
    Integer color;

    public PointData() {
    }

    public PointData(Integer pagina,String name, Integer x, Integer y, Integer width, Integer heigth, Float textsize, Paint.Align align,
                     Typeface typeface, Integer textStyle, Integer color) {
        this.pagina = pagina;
        Name = name;
        this.x = x;
        this.y = y;
        this.width = width;
        this.heigth = heigth;
        this.textsize = textsize;
        this.align = align;
        this.typeface = typeface;
        this.textStyle = textStyle;
        this.color = color;
    }

    public Integer getPagina() {
        return pagina;
    }

    public String getName() {
        return Name;
    }

    public Integer getX() {
        return x;
    }

    public Integer getY() {
        return y;
    }

    public Integer getWidth() {
        return width;
    }

    public Integer getHeigth() {
        return heigth;
    }

    public Float getTextsize() {
        return textsize;
    }

    public Paint.Align getAlign() {
        return align;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public Integer getTextStyle() {
        return textStyle;
    }

    public Integer getColor() {
        return color;
    }

    public void setPagina(Integer pagina) {
        this.pagina = pagina;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setX(Integer x) {
        this.x = x;
    }

    public void setY(Integer y) {
        this.y = y;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public void setHeigth(Integer heigth) {
        this.heigth = heigth;
    }

    public void setTextsize(Float textsize) {
        this.textsize = textsize;
    }

    public void setAlign(Paint.Align align) {
        this.align = align;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setTextStyle(Integer textStyle) {
        this.textStyle = textStyle;
    }

    public void setColor(Integer color) {
        this.color = color;
    }
}
