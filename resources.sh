#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): Debian's aapt makes R.java for the app and for
# each androidx library with resources, and the resource APK that Robolectric loads; the unpacked
# AARs' classes go onto the classpath. Needs: aapt, android-framework-res.
set -euo pipefail
cd "$(dirname "$0")"
T=${1:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
T=$(cd "$T" && pwd)
res=()
packages=()
for file in "$T"/aars/*.aar; do
    aar=${file%.aar}
    [ -d "$aar" ] || unzip -qo "$file" -d "$aar"
    [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$T/classes"
    if [ -d "$aar/res" ]; then
        # aapt v1 knows neither the <id name=""/> shorthand nor android:lStar (API 31).
        find "$aar/res" -name '*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
            -e 's#android:lStar="[^"]*"##g' {} +
        res+=(-S "$aar/res")
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
        # androidx.recyclerview.R is kept in the sources as written.
        [ "$pkg" != androidx.recyclerview ] && packages+=("$pkg")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I "$FRAMEWORK" --extra-packages "$extra" \
    -J "$T/generated-sources/r" -F "$T/resources.apk"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=hahu.amharic.keyboard
PROPS
