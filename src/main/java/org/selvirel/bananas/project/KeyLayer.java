/*
 * Each new instance stores itself in G.keyLayer; default back handling does nothing.
 */
package org.selvirel.bananas.project;

import org.selvirel.bananas.layers.CCLayer;

public abstract class KeyLayer extends CCLayer {
    KeyLayer(){
        G.keyLayer = this;
    }

    void keyBackClicked(){

    }
}
