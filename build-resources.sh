#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that copy-dependencies left in
# target/aar, puts their classes on the class path, links the app's and the AARs' resources
# with aapt into R.java and a resource apk, and tells Robolectric where the manifest and apk are.
set -euo pipefail
target=target
aars=$target/aar
res_args=()
packages=()
for aar in "$aars"/*/*/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && jar xf "$OLDPWD/$aar")
    case $aar in
        "$aars"/main/*)
            mkdir -p "$target/classes" && (cd "$target/classes" && jar xf "$OLDPWD/$dir/classes.jar")
            [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
            ;;
        *) mkdir -p "$target/test-classes" && (cd "$target/test-classes" && jar xf "$OLDPWD/$dir/classes.jar") ;;
    esac
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/resources.ap_
android_custom_package=solnodor.voice.lockscreen
PROPS
