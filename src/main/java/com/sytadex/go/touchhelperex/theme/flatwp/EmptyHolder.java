package com.sytadex.go.touchhelperex.theme.flatwp;

/**
 * Empty placeholder class.
 */
public final class EmptyHolder {

}
