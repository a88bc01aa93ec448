/*
 * Empty class with no fields, methods or behavior.
 */
package app.livewallpaper.videolivewallpaper;

class EmptyPlaceholder {}
