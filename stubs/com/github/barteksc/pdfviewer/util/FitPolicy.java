// Stand-in for AndroidPdfViewer's com.github.barteksc.pdfviewer.util.FitPolicy: which side of a page fills the view.
package com.github.barteksc.pdfviewer.util;

public enum FitPolicy {
    WIDTH, HEIGHT, BOTH
}
