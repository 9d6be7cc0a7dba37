/*
 * Returns the first implementation ServiceLoader finds with the interface's class loader, or
 * throws IllegalStateException when there is none.
 */
package cn.com.elrotor.composebase.autoservice

import java.util.ServiceLoader

/**
 * Finds the one implementation of a service interface registered through AutoService.
 */
object VocServiceLoader {
    fun <T> load(service: Class<T>): T =
        ServiceLoader.load(service, service.classLoader).firstOrNull()
            ?: throw IllegalStateException("no implementation of ${service.name}")
}
