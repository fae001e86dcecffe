package com.solroria.extract;

import com.solroria.util.app.BaseApplication;

import java.util.Iterator;

/**
 * The extracted names whose new copy is still missing, so that their old copy stays.
 */
final public class ExtractionHelper$KeptNames implements Iterable<String> {

    @Override
    public Iterator<String> iterator() {
        return ExtractionHelper.missingFiles(BaseApplication.instance).iterator();
    }
}
