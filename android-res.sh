#!/usr/bin/env bash
# Build step that pom.xml runs once the aars are copied to target/aar: unpacks each, puts its classes.jar
# into target/classes (Maven puts no aar on a classpath), then makes R for the app and each aar
# package with resources, and the binary resources for Robolectric, with Debian's aapt.
set -euo pipefail
res=(-S src/main/res) pkgs=()
mkdir -p target/classes target/generated-sources/r
for file in target/aar/*.aar; do
  aar=${file%.aar}
  rm -rf "$aar" && mkdir "$aar" && (cd "$aar" && jar xf "../$(basename "$file")")
  [ -f "$aar/classes.jar" ] && (cd target/classes && jar xf "../../$aar/classes.jar")
  [ -d "$aar/res" ] || continue
  # aapt v1 takes an id entry only in its <item> form
  sed -i 's/<id name=/<item type="id" name=/' "$aar"/res/values/values.xml 2>/dev/null || true
  res+=(-S "$aar/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml")")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r -F target/resources.ap_
