// Stand-in for the PDF viewer view com.github.barteksc.pdfviewer.PDFView (a renderer, not rebuilt):
// it takes the document's bytes and draws nothing of them.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PDFView extends RelativeLayout {

	private byte[] document;

	public PDFView(Context context, AttributeSet set) {
		super(context, set);
	}

	public Configurator fromBytes(byte[] bytes) {
		return new Configurator(bytes);
	}

	public final class Configurator {

		private final byte[] bytes;

		private Configurator(byte[] bytes) {
			this.bytes = bytes;
		}

		public void load() {
			document = bytes;
		}

	}

}
