package app.keyboard

import java.util.concurrent.atomic.AtomicInteger

/**
 * Holds a thread safe counter for generating request codes.
 * Codes wrap around to 1 after (2^24 - 1).
 */
object RequestCodeGenerator {

    private val counter: AtomicInteger = AtomicInteger(1 shl 0)

    fun next():Int {
        // Compare-and-set loop retries when another thread moved the counter. Returns the value
        // before the step, so codes run 1, 2, …, 16777215, then 1 again; never 0.
        while(true) {
            val requestCode = counter.get()
            val nextRequestCode = if (requestCode + 1 > (1 shl 24) - 1){
                (1 shl 0)
            } else {
                requestCode + 1
            }

            if (counter.compareAndSet(requestCode, nextRequestCode))
                return requestCode
        }
    }
}
