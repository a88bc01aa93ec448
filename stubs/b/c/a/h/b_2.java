/* Stand-in for the media picker dialog library (not served by Maven Central): a small working dialog; see stubs/README.md. */
package b.c.a.h;

/** Told which kind the user picked: a() video, b() image. */
public interface b_2 {
    void a();

    void b();
}
