/*
 * Lists the three bundled font files as enum constants, each holding the asset path that
 * getAssetName returns.
 */
package com.rentefen.efva.data.constants;

public enum TypeFaces
{
    GOTHAM_BOLD("fonts/Gotham-Bold.ttf"),
    GOTHAM_MEDIUM("fonts/Gotham-Medium.ttf"),
    GOTHAM_BLACK("fonts/Gotham-Black.ttf"),
    ;

    private final String _assetName;

    TypeFaces(final String assetName)
    {
        _assetName = assetName;
    }

    public String getAssetName()
    {
        return _assetName;
    }
}
