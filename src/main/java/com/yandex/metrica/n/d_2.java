package com.yandex.metrica.n;

/**
 * The overloaded a() forms are separate callbacks: one takes no argument and one takes c.c_2 data.
 */
public interface d_2 {

    void a();

    void a(c.c_2 data);

    void b();
}
