/*
 * Holds presenters in one process-wide map, keyed by a parent fragment's id plus either a child's
 * fragment id or class name, so a child fragment can fetch its presenter. The parent's id is a
 * random UUID stored in its arguments Bundle under "fragmentId". The child also stores its
 * resolved key there, so later injections reuse it. Register runs before inject so the lookup
 * finds an entry.
 */
package com.gardator.mozart.architecture.presenter

import android.os.Bundle
import androidx.fragment.app.Fragment
import java.util.HashMap
import java.util.UUID

/**
 * Keeps the presenters registered by a parent fragment so that its child fragments can be injected with them.
 */
object PresenterFragmentChildInjector {

  private val presenterMap = HashMap<String, IPresenter<*>>()

  fun register(parent: Fragment, fragmentId: Int, presenter: IPresenter<*>){
    presenterMap[createKey(parent, fragmentId)] = presenter
  }

  fun register(parent: Fragment, clazz: Class<*>, presenter: IPresenter<*>){
    presenterMap[createKey(parent, clazz)] = presenter
  }

  fun <T : IPresenter<*>> inject(fragment: PresenterFragment<T>){

    var key = getSavedFragmentId(fragment)

    // Look for a fragment id key saved in the fragment if it exists, if not create it
    if (key == null){
      // Tries the fragment-id key first, and falls back to the class-name key when nothing is
      // registered under it.
      key = createKey(fragment.parentFragment, fragment.id)
      if (presenterMap[key] == null){
        key = createKey(fragment.parentFragment, fragment.javaClass)
      }
      saveFragmentId(fragment, key)
    }

    @Suppress("UNCHECKED_CAST")
    fragment.setPresenter(presenterMap[key] as T)

  }

  fun unregister(fragment: PresenterFragment<*>){
    //TODO: Unregister the fragment
  }

  private fun createKey(parentFragment: Fragment?, fragmentId: Int): String{

    val parentId = if (parentFragment == null) "" else getSavedFragmentId(parentFragment)?: getRandomString().also {
      // A Bundle is attached only when none exists and state isn't saved, because setting
      // arguments after that throws; otherwise the id is not stored.
      if (parentFragment.arguments == null && !parentFragment.isStateSaved) parentFragment.arguments = Bundle()
      saveFragmentId(parentFragment, it)
    }
    // For example, parent id "abc" and fragment id 7 give "abc#7"; a null parent gives "#7".
    return "$parentId#$fragmentId"
  }

  private fun createKey(parentFragment: Fragment?, clazz: Class<*>): String{

    val parentId = if (parentFragment == null) "" else getSavedFragmentId(parentFragment)?: getRandomString().also {
      if (parentFragment.arguments == null && !parentFragment.isStateSaved) parentFragment.arguments = Bundle()
      saveFragmentId(parentFragment, it)
    }
    return "$parentId#${clazz.name}"
  }

  private fun getRandomString(): String {
    return UUID.randomUUID().toString()
  }

  private fun getSavedFragmentId(fragment: Fragment): String? {
    val arguments = fragment.arguments
    return arguments?.getString("fragmentId")
  }

  private fun saveFragmentId(fragment: Fragment, id: String){
    val arguments = fragment.arguments
    arguments?.putString("fragmentId", id)
  }

}
