package com.yandex.metrica.gpllibrary;

/**
 * The overloaded a() forms are separate callbacks: one takes no argument and one takes b.b data.
 */
public interface d_2 {

    void a();

    void a(b.b data);

    void b();
}
