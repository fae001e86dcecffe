package com.solroria.extract;

/**
 * A screen that needs the soundfont extracted before it can play.
 */
public interface ExtractionClient {
    void startExtraction();
    void onExtractionFinished();
    void showSoundfontNotFound();
}
