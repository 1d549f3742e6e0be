/*
 * Lets Rx filter operators drop values equal to Program.EMPTY and keep all others.
 */
package app.cache.program

import io.reactivex.functions.Predicate
import ru.vellanix.wifirelite.common.model.entity.Program

object ProgramNotEmptyPredicate : Predicate<Program> {
    override fun test(program: Program): Boolean {
        return program != Program.EMPTY
    }
}
