/*
 * Extends DataHolder, passing 0 to its constructor, and adds no members of its own.
 */
package app.fitness

import app.base.DataHolder

class AbstractDataHolder protected constructor() : DataHolder(0)
