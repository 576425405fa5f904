package com.ixmevel.android.sdk;

import android.content.res.Resources;

/**
 * Resources whose strings come from the downloaded translations where one exists for the
 * resource's name, and from the app's own resources otherwise.
 */
class CustomResources extends Resources {
    private final TranslationRepository translationRepository;

    @SuppressWarnings("deprecation")
    CustomResources(Resources base, TranslationRepository translationRepository) {
        super(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration());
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
