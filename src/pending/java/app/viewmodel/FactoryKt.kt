/*
 * Factory wraps a lambda that calls createViewModel on a new E_2.
 */
package app.viewmodel

import Mj.E_2
import Mj.e_2
import P5.i_2
import P5.m_2
import S5.a_2

fun Factory(): m_2.a_2 = m_2.a_2({
    E_2().createViewModel()
})

fun e_2.a_2.createViewModel(): i_2 {
    return a_2.b(a_2.c(this))
}
