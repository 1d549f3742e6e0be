package com.yandex.metrica.gpllibrary;

/**
 * The overloaded a() forms are separate callbacks: one takes no argument and one takes c.c_2 data.
 */
public interface d_2 {

    void a();

    void a(b.b data);

    void b();
}
