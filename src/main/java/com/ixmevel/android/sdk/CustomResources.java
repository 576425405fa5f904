package com.ixmevel.android.sdk;

import android.content.res.Resources;

/**
 * Resources whose strings come from the downloaded translations where one exists for the
 * resource's name, and from the app's own resources otherwise.
 */
class CustomResources extends Resources {
    private final TranslationRepository translationRepository;

    /**
     * Built as the platform builds an app's Resources: on the base's class loader and tables. The
     * public constructor would load the drawable classes that XML names (the framework's
     * AnimationScaleListDrawable behind every plain ProgressBar) through the system class loader,
     * which holds the framework's own classes on a device but not under Robolectric.
     */
    CustomResources(Resources base, TranslationRepository translationRepository) {
        super(base.getClassLoader());
        setImpl(base.getImpl());
        this.translationRepository = translationRepository;
    }

    private String translation(int id) {
        if (translationRepository == null) {
            return null;
        }
        try {
            if (!"string".equals(getResourceTypeName(id))) {
                return null;
            }
            return translationRepository.getString(getResourceEntryName(id));
        } catch (NotFoundException e) {
            return null;
        }
    }

    @Override
    public CharSequence getText(int id) throws NotFoundException {
        String translated = translation(id);
        return translated != null ? translated : super.getText(id);
    }

    @Override
    public CharSequence getText(int id, CharSequence def) {
        String translated = translation(id);
        return translated != null ? translated : super.getText(id, def);
    }

    @Override
    public String getString(int id) throws NotFoundException {
        return getText(id).toString();
    }

    @Override
    public String getString(int id, Object... formatArgs) throws NotFoundException {
        return String.format(getConfiguration().getLocales().get(0), getString(id), formatArgs);
    }
}
