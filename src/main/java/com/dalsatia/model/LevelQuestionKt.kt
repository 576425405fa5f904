/*
 * Declares an empty class, LevelQuestionKt, with no members.
 */
package com.dalsatia.model

class LevelQuestionKt
