/*
 * A mutable holder for a Text and Value string pair, both null until set.
 */
package com.welveza.app.talent;

public class JishuModel {

	private String Text;
	private String Value;

	public String getText() {
		return Text;
	}

	public void setText(String Text) {
		this.Text = Text;
	}

	public String getValue() {
		return Value;
	}

	public void setValue(String Value) {
		this.Value = Value;
	}
}
