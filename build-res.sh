#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks each AAR dependency, puts its classes into target/classes,
# links src/main/res and the AARs' res with aapt into target/resources.ap_ and compiles the R classes.
set -e
out=target/aar; rm -rf $out target/r; mkdir -p $out target/r target/classes
res=(-S src/main/res); packages=()
sed 's/\\//g' target/dependencies.properties | grep ':aar=' | while IFS='=' read -r key path; do
    name=$(echo "$key" | cut -d: -f1-2 | tr ':' '_')
    unzip -qo "$path" -d $out/$name
    if [ -f $out/$name/classes.jar ]; then unzip -qo $out/$name/classes.jar -d target/classes -x 'META-INF/*'; fi
done
for dir in $out/*; do
    [ -d $dir/res ] && res+=(-S $dir/res)
    packages+=($(grep -o 'package="[^"]*"' $dir/AndroidManifest.xml | cut -d'"' -f2))
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -I /usr/share/android-framework-res/framework-res.apk -J target/r -F target/resources.ap_
javac -nowarn -source 8 -target 8 -d target/classes $(find target/r -name '*.java')
