package com.cloudinary;

/**
 * Adapter for searching folders
 *
 * @see Search
 */
public class SearchFolders extends Search{
  /**
   * Construct a new instance of SearchFolders
   *
   * @param cloudinary The Cloudinary instance to use
   */
  public SearchFolders(Cloudinary cloudinary) {
    super(cloudinary);
  }

}
